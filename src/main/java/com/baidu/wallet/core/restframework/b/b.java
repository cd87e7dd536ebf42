/*
 * Parses an HTTP response body as JSON into any class other than String or byte[]. The body is
 * read fully as text, using the charset from the message entity or UTF-8 by default, and is then
 * handed to JsonUtils.fromJson.
 */
package com.baidu.wallet.core.restframework.b;

import com.baidu.wallet.core.restframework.RestRuntimeException;
import com.baidu.wallet.core.restframework.http.i;
import com.baidu.wallet.core.restframework.http.k;
import com.baidu.wallet.core.utils.FileCopyUtils;
import com.baidu.wallet.core.utils.JsonUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import org.json.JSONException;

public class b extends d {

    public static final Charset a = Charset.forName("UTF-8");

    /**
     * 根据对方返回的字符编码解码，默认UTF-8
     */
    private Charset a(k entity) {
        if (entity != null && entity.c() != null && entity.c().e() != null) {
            return entity.c().e();
        }

        return a;
    }

    /**
     * No media types are passed to d, so the inherited list stays empty and a(Class, h) is true
     * only when the media type is null.
     */
    public b() {
    }

    @Override
    protected boolean a(Class clazz) {
        return !(clazz.equals(String.class) || clazz.equals(byte[].class));
    }

    @Override
    protected Object a(Class clazz, i inputMessage) throws IOException,
            RestRuntimeException {
        InputStreamReader reader = new InputStreamReader(inputMessage.b(),
                a(inputMessage.a()));
        String json = FileCopyUtils.copyToString(reader);
        try {
            Object result = JsonUtils.fromJson(json, clazz);
            reader.close();
            return result;
        } catch (JSONException ex) {
            // JSON errors surface as RestRuntimeException, carrying the parser message and the
            // original cause.
            throw new RestRuntimeException("Could not read JSON: " + ex.getMessage(), ex);
        }
    }

}
