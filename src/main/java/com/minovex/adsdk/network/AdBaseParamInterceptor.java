package com.minovex.adsdk.network;

import android.content.Context;
import android.text.TextUtils;

import com.minovex.adsdk.AdGaid;
import com.minovex.adsdk.ConfigLog;

import java.io.IOException;

import okhttp3.a0;
import okhttp3.s;
import okhttp3.t;
import okhttp3.y;

/**
 * OkHttp interceptor that stamps app and device identity on every request as headers and, for GET,
 * also as query parameters.
 */
public class AdBaseParamInterceptor implements t {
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
     * For example platformVersion 33, package a.b and version 1.2 give "Android/33 a.b/1.2".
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
        // The context's package wins over the configured packageName, so "package" and "app" can
        // differ when the builder set a custom name.
        if (mConText != null) {
            return mConText.getPackageName();
        }
        return packageName;
    }

    @Override
    public a0 intercept(t.a_2 chain) throws IOException {
        y original = chain.request();
        y.a_2 builder = original.f();
        // Uses header add rather than set, so a header the caller already set is kept and a second
        // value is appended.
        builder.a(PARAMS_KEY_USER_AGENT, generateUserAgent());
        builder.a(PARAMS_KEY_APP, packageName);
        builder.a(PARAMS_KEY_PACKAGE, getPackage());
        builder.a(PARAMS_KEY_VERSION_NAME, versionName);
        builder.a(PARAMS_KEY_VERSION_NUM, versionCode);
        builder.a(PARAMS_KEY_COUNTRY, country);
        builder.a(PARAMS_KEY_LANGUAGE, language);
        builder.a(PARAMS_KEY_API_VERSION, API_VERSION);
        builder.a(PARAMS_KEY_PRODUCTIONID, productionid);
        builder.a(PARAMS_KEY_PLATFORM, "Android");

        // The ad id is read on each request so a value obtained after startup is picked up; an
        // empty id is sent as "0".
        String gaid = AdGaid.getInstance().getGaid();
        if (TextUtils.isEmpty(gaid)) {
            gaid = "0";
        }
        builder.a(PARAMS_KEY_GAID, gaid);

        // Only GET URLs get the query parameters; other methods carry the values only as headers.
        if (METHOD_GET.equals(original.e())) {
            s.a_2 urlBuilder = original.g().i();
            urlBuilder.b(PARAMS_KEY_APP, packageName);
            urlBuilder.b(PARAMS_KEY_PACKAGE, getPackage());
            urlBuilder.b(PARAMS_KEY_VERSION_NAME, versionName);
            urlBuilder.b(PARAMS_KEY_VERSION_NUM, versionCode);
            urlBuilder.b(PARAMS_KEY_API_VERSION, API_VERSION);
            urlBuilder.b(PARAMS_KEY_COUNTRY, country);
            urlBuilder.b(PARAMS_KEY_LANGUAGE, language);
            urlBuilder.b(PARAMS_KEY_PRODUCTIONID, productionid);
            urlBuilder.b("appVersion", versionName);
            urlBuilder.b("abTestGroupId", abTestGroupId);
            urlBuilder.b(PARAMS_KEY_PLATFORM, "Android");
            // Optional fields are left out of the URL when empty or not positive, rather than sent
            // blank or zero.
            if (!TextUtils.isEmpty(mediaSource)) {
                urlBuilder.b("media_source", mediaSource);
            }
            if (liveDay > 0) {
                urlBuilder.b("interval", liveDay + "");
            }
            if (platformVersion > 0) {
                urlBuilder.b("platform_version", platformVersion + "");
            }
            urlBuilder.b(PARAMS_KEY_GAID, TextUtils.isEmpty(gaid) ? "0" : gaid);
            builder.a(urlBuilder.a());
            // Builds the URL a second time only to log it; the result matches the one set above.
            ConfigLog.log("requesting url = " + urlBuilder.a().toString());

        }
        return chain.a(builder.a());
    }


    public void setProductionid(String productionid) {
        this.productionid = productionid;
    }
}
