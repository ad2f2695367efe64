/*
 * Keeps one shared OkHttpClient with 15-second connect and read timeouts, made by init, and issues
 * blocking GETs that return the body as text. Before a request, the scheme, host and port can be
 * swapped for those in a system property, while the path and query stay. init must run before get;
 * until then the client is null, so get fails into its catch and returns null.
 */
package sdk.abtest.core.util;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking HTTP GET for the config request; call it off the main thread.
 */
public class HttpUtils {
    /**
     * Setting (a system property) that points requests at another server, e.g. the stand-in on loopback; the
     * path stays. Without it the code's own URLs are used.
     */
    public static final String BASE_URL_SETTING = "api.base.url";
    private static OkHttpClient client;

    /**
     * The context parameter is unused, and repeated calls keep the first client.
     */
    public static synchronized void init(Context context) {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
    }

    /**
     * Sends the params URL-encoded in the query. Returns the body, or null on any failure or a
     * non-2xx answer.
     */
    public static String get(String url, Map<String, String> queryParams) {
        try {
            // HttpUrl.get throws IllegalArgumentException on a malformed URL, which the catch
            // below turns into a null result.
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            String baseUrl = System.getProperty(BASE_URL_SETTING);
            if (baseUrl != null) {
                HttpUrl base = HttpUrl.get(baseUrl);
                // Only scheme, host and port are taken from the setting. A base on another host
                // and port 8080 sends the same path and query there.
                urlBuilder.scheme(base.scheme()).host(base.host()).port(base.port());
            }
            for (Map.Entry<String, String> param : queryParams.entrySet()) {
                // addQueryParameter percent-encodes names and values; a null map throws and ends
                // as null.
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
            Request request = new Request.Builder().url(urlBuilder.build()).build();
            // try-with-resources closes the response so its connection is released;
            // body().string() reads it fully first.
            try (Response response = client.newCall(request).execute()) {
                return response.isSuccessful() && response.body() != null ? response.body().string() : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
