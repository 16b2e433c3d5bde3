/*
 * Plain HTTP calls for the SDK's servers. Each gives the body of a 200 answer ("" when it is
 * empty), and null on any other answer or failure.
 */
package com.beldaza.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpClientUtil {

    private static final String TAG = "HttpClientUtil";
    /**
     * In milliseconds. It applies separately to connecting and to each read, so one whole call can
     * last longer than 15 s.
     */
    private static final int TIMEOUT = 15000;

    public static String getBody(String url) {
        // A null body keeps the default GET method and sends no Content-Type.
        return request(url, null, null);
    }

    public static String postString(String url, String body) {
        return request(url, body, "text/plain; charset=utf-8");
    }

    public static String postJSONData(String url, String body) {
        return request(url, body, "application/json; charset=utf-8");
    }

    private static String request(String url, String body, String contentType) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // Only a non-null body turns the call into a POST; an empty string still posts, with
            // zero bytes.
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes(StandardCharsets.UTF_8));
                // The body must be written and closed before getResponseCode, which sends the
                // request and waits for the status.
                out.close();
            }
            int code = conn.getResponseCode();
            // Any status other than 200, including 201 or 204, answers null without reading the
            // body.
            if (code != HttpURLConnection.HTTP_OK) {
                Logger.e(TAG, url + " answered " + code);
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            in.close();
            // An empty 200 body leaves the buffer empty and gives "" rather than null.
            return buf.toString("UTF-8");
        } catch (Exception e) {
            Logger.e(TAG, url + " failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                // Runs on every path, including the early null returns and exceptions, so the
                // connection is released each time.
                conn.disconnect();
            }
        }
    }
}
