// Stand-in for the Facebook Bidding Kit (HTTP requests of the bidders): a POST of the JSON body or a GET; null when the
// request fails.
package com.facebook.biddingkit.http.util;

import com.facebook.biddingkit.http.client.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class RequestUtils {
    public static HttpResponse requestPost(String url, int timeoutMs, String body) {
        return request(url, timeoutMs, body);
    }

    public static HttpResponse requestGet(String url, int timeoutMs) {
        return request(url, timeoutMs, null);
    }

    private static HttpResponse request(String url, int timeoutMs, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
            }
            return new HttpResponse(status, bytes.toString("UTF-8"));
        } catch (Exception ex) {
            return null;
        }
    }
}
