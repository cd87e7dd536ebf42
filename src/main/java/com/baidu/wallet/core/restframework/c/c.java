package com.baidu.wallet.core.restframework.c;

import com.baidu.wallet.core.restframework.http.HttpStatus;
import com.baidu.wallet.core.restframework.http.i;

import java.io.IOException;

/**
 * Extends i with three calls. e() yields an HttpStatus and d() a String, and both may throw
 * IOException; f() returns nothing.
 */
public interface c extends i {

    public abstract HttpStatus e() throws IOException;
    
    public abstract String d() throws IOException;
    
    public abstract void f();
    
}
