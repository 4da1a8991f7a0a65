/*
 * Sends form-encoded POST requests to a server and returns the response body as a string. The base
 * address comes from the system property sydalor.server, with a local default, and each call joins
 * it with a relative path such as those in GlobalProperty. Every failure, whether a non-200
 * status, a timeout or an I/O error, is reported as null.
 */
package com.sydalor.method;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络请求：以表单方式 POST 到服务器
 */
public class RequestUrl {

    /**
     * 服务器地址，由系统属性 sydalor.server 指定
     */
    public static String getServer() {
        return System.getProperty("sydalor.server", "http://localhost:8080/");
    }

    /**
     * @return 返回码为 200 时的响应内容，其它情况返回 null
     */
    public static String sendData(String path, Map<String, Object> params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder body = new StringBuilder();
            // Builds key=value pairs joined by &, with each part URL-encoded as UTF-8. For
            // example, a=1 and b="x y" become a=1&b=x+y, in map iteration order. A null value is
            // sent as the text null through String.valueOf.
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            // This is plain concatenation, so the server address must end with / and paths must
            // not start with one.
            connection = (HttpURLConnection) new URL(getServer() + path).openConnection();
            // Ten-second connect and read limits bound how long this blocking call can hold its
            // thread, which must not be the UI thread.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                result.write(buffer, 0, len);
            }
            in.close();
            return result.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // disconnect in finally releases the connection on both the success and failure paths.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
