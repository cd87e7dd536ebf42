/*
 * Uploads one file together with form fields as multipart/form-data. Both public methods first
 * build an f entity from the request's parameters and file, then send it in one of two ways. One
 * goes through the request's own f() client, which parses the reply into g(). The other is a raw
 * HttpURLConnection POST whose JSON reply is parsed with JsonUtils.
 */
package com.baidu.wallet.core.utils;

import com.baidu.wallet.core.restframework.http.f;
import com.bugtags.library.agent.instrumentation.HttpInstrumentation;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;

public class UploadUtils {

    /**
     * Adds every name/value parameter, and adds none when the list is null. It then adds a part
     * opened from the file at request.a() under field request.c(), named with the current time in
     * milliseconds.
     */
    private static f a(com.baidu.wallet.core.beans.a request) throws Exception{
        f multipartEntity = new f();
        List<NameValuePair> paramsList = request.getRequestParams();
        if (paramsList != null) {
            for (NameValuePair nameValuePair : paramsList) {
                multipartEntity.a(nameValuePair.getName(), nameValuePair.getValue());
            }
        }
        // 有文件的使用多表单实体来装
        multipartEntity.a(request.c(), "file_name_" + System.currentTimeMillis(),
                new FileInputStream(request.a()), request.b(), true);

        multipartEntity.a(request.d());
        return multipartEntity;
    }
    
    public static Object uploadRest(com.baidu.wallet.core.beans.a request) throws Exception {
        f multipartEntity = a(request);
        // 设置回调接口
        request.f().a(new a(request));
        Object response = request.f().a(request.getUrl(), multipartEntity, request.getEncode(), request.g());
        multipartEntity.c();
        return response;
    }
    
    public static Object uploadUrlConnection(com.baidu.wallet.core.beans.a request) throws Exception {
        f multipartEntity = a(request);
        
        HttpURLConnection conn = (HttpURLConnection) HttpInstrumentation.openConnection(new URL(request.getUrl())
                .openConnection());
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Connection", "Keep-Alive");
        conn.setRequestProperty("Charset", "UTF-8");
        // 设置content type
        conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + multipartEntity.a());
        multipartEntity.writeTo(conn.getOutputStream());
        multipartEntity.b().close();
        // 发送请求参数
        conn.getOutputStream().flush();

        // getInputStream sends the request and waits for the reply. The reader below uses the
        // platform default charset.
        InputStream in = conn.getInputStream();
        // 读取
        Reader reader = new InputStreamReader(in);
        String json = FileCopyUtils.copyToString(reader);
        Object response = null;
        // If the reply is not valid JSON, the method returns null, and in that case the reader is
        // not closed and c() is not called.
        try {
            response = JsonUtils.fromJson(json, request.g());
            reader.close();
            multipartEntity.c();
        } catch (JSONException ex) {
        }
        
        return response;
    }
    
}
