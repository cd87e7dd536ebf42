/*
 * Converts an HTTP response body into a String. It accepts only String as the target class. It
 * reads the body stream of the i message through a reader whose charset comes from the message's k
 * entity, and uses UTF-8 when none is given. The constructor declares text/plain and h.a as its
 * supported media types.
 */
package com.baidu.wallet.core.restframework.b;

import com.baidu.wallet.core.restframework.RestRuntimeException;
import com.baidu.wallet.core.restframework.http.h;
import com.baidu.wallet.core.restframework.http.i;
import com.baidu.wallet.core.restframework.http.k;
import com.baidu.wallet.core.utils.FileCopyUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class a extends d {

    public static final Charset a = Charset.forName("UTF-8");

    public a() {
        super(new h("text", "plain"), h.a);
    }

    /**
     * 根据对方返回的字符编码解码，默认UTF-8
     */
    private Charset a(k entity) {
        if (entity != null && entity.c() != null && entity.c().e() != null) {
            return entity.c().e();
        }

        return a;
    }

    @Override
    protected boolean a(Class clazz) {
        return String.class.equals(clazz);
    }

    @Override
    protected Object a(Class clazz, i inputMessage) throws IOException,
            RestRuntimeException {
        InputStreamReader reader = new InputStreamReader(inputMessage.b(),
                a(inputMessage.a()));
        String text = FileCopyUtils.copyToString(reader);
        return text;
    }

}
