package com.baidu.wallet.core.restframework.c;

import com.baidu.wallet.core.restframework.http.g;

/**
 * Extends g: c() yields a c and may throw; adds b(), d().
 */
public interface d extends g {
    
    c c() throws Exception;

    public void b();

    String d();
    
}
