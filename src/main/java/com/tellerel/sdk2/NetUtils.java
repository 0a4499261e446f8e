/*
 * Sends one form-encoded POST and returns the response body as a UTF-8 string. It blocks the
 * calling thread, so KyzhLib runs it inside a NetTask.
 */
package com.tellerel.sdk2;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** 网络请求工具 */
public class NetUtils {
    public static String request(String url, HashMap<String, Object> params) throws Exception {
        String server = System.getProperty("kyzh.server");
        if (server != null) {
            url = server + new URL(url).getPath();
        }
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Keys and values are URL-encoded and joined with &. Values go through String.valueOf,
            // so a null value is sent as the text null.
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // getInputStream throws on an HTTP error status, and that exception reaches the caller.
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
