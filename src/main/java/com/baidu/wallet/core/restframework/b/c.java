/*
 * Reads an HTTP response body into a byte array for callers asking for byte[], and declares
 * application/octet-stream and h.a as its media types.
 */
package com.baidu.wallet.core.restframework.b;

import com.baidu.wallet.core.restframework.http.h;
import com.baidu.wallet.core.restframework.http.i;
import com.baidu.wallet.core.utils.FileCopyUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class c extends d {

    public c() {
        super(((new h("application", "octet-stream"))), h.a);
    }

    @Override
    public boolean a(Class clazz) {
        return byte[].class.equals(clazz);
    }

    @Override
    protected byte[] a(Class clazz, i inputMessage) throws IOException {
        // When the length from a().b() is zero or more, the buffer is sized to it up front. A
        // negative value makes the copy grow the buffer as needed.
        long contentLength = inputMessage.a().b();
        if (contentLength >= 0) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream((int) contentLength);
            FileCopyUtils.copy(inputMessage.b(), bos);
            return bos.toByteArray();
        } else {
            return FileCopyUtils.copyToByteArray(inputMessage.b());
        }
    }

}
