/*
 * Stamps each outgoing OkHttp request with the app's identity, version, locale, product id and
 * advertising id. Every request gets these as headers. GET requests also get most of them as query
 * parameters, plus the A/B group, appVersion and a few conditional values. Values are fixed at
 * construction except productionid, which its setter changes, and the advertising id, which is
 * read from AdGaid.getInstance() on each request.
 */
package com.minovex.adsdk.network;

import android.content.Context;
import android.text.TextUtils;

import com.minovex.adsdk.AdGaid;
import com.minovex.adsdk.ConfigLog;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AdBaseParamInterceptor implements Interceptor {
    private Context mConText;
    private String packageName;
    private String versionName;
    private String versionCode;
    private String country;
    private String language;
    private String abTestGroupId;
    private String mediaSource;
    private int liveDay;
    private int platformVersion;
    private static final String METHOD_GET = "GET";
    private static final String API_VERSION = "1";
    private static final String PARAMS_KEY_API_VERSION = "apiVersion";
    private static final String PARAMS_KEY_APP = "app";
    private static final String PARAMS_KEY_PACKAGE = "package";
    private static final String PARAMS_KEY_VERSION_NAME = "version";
    private static final String PARAMS_KEY_VERSION_NUM = "versionNum";
    private static final String PARAMS_KEY_COUNTRY = "country";
    private static final String PARAMS_KEY_LANGUAGE = "language";
    private static final String APP_ALIAS = "app-alias";
    private static final String PARAMS_KEY_USER_AGENT = "User-Agent";
    private static final String PARAMS_KEY_GAID = "adid";
    private static final String PARAMS_KEY_PRODUCTIONID = "productionId";
    private static final String PARAMS_KEY_PLATFORM = "platform";
    private String productionid = "";

    public AdBaseParamInterceptor(Context context, String packageName, String versionName, String versionCode, String country, String language, String abTestGroupId, String mediaSource, int liveDay, int platformVersion) {
        this.mConText = context;
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.country = country;
        this.language = language;
        this.abTestGroupId = abTestGroupId;
        this.mediaSource = mediaSource;
        this.liveDay = liveDay;
        this.platformVersion = platformVersion;
    }

    /**
     * For example, platformVersion 29, packageName "com.foo" and versionName "1.2" give
     * "Android/29 com.foo/1.2".
     */
    private String generateUserAgent() {
        StringBuilder sb = new StringBuilder();
        sb.append("Android");
        sb.append("/");
        sb.append(platformVersion);
        sb.append(" ");
        sb.append(packageName);
        sb.append("/");
        sb.append(versionName);
        return sb.toString();
    }

    /**
     * 统一返回包名
     */
    private String getPackage() {
        // With a context, Android's own package name wins over the stored one. So the "package"
        // value can differ from "app", for example when AdPriceApi URL-encoded the stored name.
        if (mConText != null) {
            return mConText.getPackageName();
        }
        return packageName;
    }

    /**
     * Copies the original request and appends to it, so anything Retrofit put in the URL, such as
     * configVersion and configName, stays. addHeader and addQueryParameter append rather than
     * replace, so a name already present is sent twice.
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        builder.addHeader(PARAMS_KEY_USER_AGENT, generateUserAgent());
        builder.addHeader(PARAMS_KEY_APP, packageName);
        builder.addHeader(PARAMS_KEY_PACKAGE, getPackage());
        builder.addHeader(PARAMS_KEY_VERSION_NAME, versionName);
        builder.addHeader(PARAMS_KEY_VERSION_NUM, versionCode);
        builder.addHeader(PARAMS_KEY_COUNTRY, country);
        builder.addHeader(PARAMS_KEY_LANGUAGE, language);
        builder.addHeader(PARAMS_KEY_API_VERSION, API_VERSION);
        builder.addHeader(PARAMS_KEY_PRODUCTIONID, productionid);
        builder.addHeader(PARAMS_KEY_PLATFORM, "Android");

        // An empty or null advertising id is sent as "0", so the adid header and the adid
        // parameter are always present.
        String gaid = AdGaid.getInstance().getGaid();
        if (TextUtils.isEmpty(gaid)) {
            gaid = "0";
        }
        builder.addHeader(PARAMS_KEY_GAID, gaid);

        // Only GET requests get query parameters; any other method carries the headers alone.
        if (METHOD_GET.equals(original.method())) {
            HttpUrl.Builder urlBuilder = original.url().newBuilder();
            urlBuilder.addQueryParameter(PARAMS_KEY_APP, packageName);
            urlBuilder.addQueryParameter(PARAMS_KEY_PACKAGE, getPackage());
            urlBuilder.addQueryParameter(PARAMS_KEY_VERSION_NAME, versionName);
            urlBuilder.addQueryParameter(PARAMS_KEY_VERSION_NUM, versionCode);
            urlBuilder.addQueryParameter(PARAMS_KEY_API_VERSION, API_VERSION);
            urlBuilder.addQueryParameter(PARAMS_KEY_COUNTRY, country);
            urlBuilder.addQueryParameter(PARAMS_KEY_LANGUAGE, language);
            urlBuilder.addQueryParameter(PARAMS_KEY_PRODUCTIONID, productionid);
            urlBuilder.addQueryParameter("appVersion", versionName);
            urlBuilder.addQueryParameter("abTestGroupId", abTestGroupId);
            urlBuilder.addQueryParameter(PARAMS_KEY_PLATFORM, "Android");
            // These three are added only when meaningful: a non-empty media source, and liveDay or
            // platformVersion above 0. For example, a liveDay of 0 leaves out interval.
            if (!TextUtils.isEmpty(mediaSource)) {
                urlBuilder.addQueryParameter("media_source", mediaSource);
            }
            if (liveDay > 0) {
                urlBuilder.addQueryParameter("interval", liveDay + "");
            }
            if (platformVersion > 0) {
                urlBuilder.addQueryParameter("platform_version", platformVersion + "");
            }
            urlBuilder.addQueryParameter(PARAMS_KEY_GAID, TextUtils.isEmpty(gaid) ? "0" : gaid);
            builder.url(urlBuilder.build());
            // The URL is built once more just for this log line; it matches the one set on the
            // request.
            ConfigLog.log("requesting url = " + urlBuilder.build().toString());

        }
        // Hands the rewritten request down the chain; the original request object is left as it
        // was.
        return chain.proceed(builder.build());
    }


    /**
     * Both builders call this right after construction; until then an empty productionId is sent.
     */
    public void setProductionid(String productionid) {
        this.productionid = productionid;
    }
}
