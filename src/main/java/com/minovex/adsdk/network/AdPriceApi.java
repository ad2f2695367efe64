/*
 * Builds a Retrofit client for the ad price endpoint and exposes one call that fetches it as a raw
 * string. Its Builder fills blank attributes from the device the same way AdApi.Builder does. It
 * installs the same logging and AdBaseParamInterceptor pair and picks the test or live host by the
 * debug flag. Unlike AdApi, it sends no analytics event, has no version switch, and URL-encodes
 * the package name when one is set.
 */
package com.minovex.adsdk.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.minovex.adsdk.ConfigLog;
import com.minovex.adsdk.ConfigUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Retrofit;

public class AdPriceApi {
    private Retrofit retrofit;
    private String country;
    private String mediaSource;
    private int liveDay;
    private int platformVersion;

    /**
     * Creates a new service proxy per call and returns an Observable that sends nothing until
     * subscribed, then runs on the io scheduler.
     */
    public Observable<String> request(String configVersion, String configName) {
        return this.retrofit.create(IADPriceService.class).getPrice(configVersion, configName);
    }

    private AdPriceApi(Retrofit sRetrofit, String country, String mediaSource, int liveDay, int platformVersion) {
        this.retrofit = sRetrofit;
        this.country = country;
        this.mediaSource = mediaSource;
        this.liveDay = liveDay;
        this.platformVersion = platformVersion;
    }

    /**
     * Fields are private here, unlike in AdApi.Builder, so values can only be set through the
     * chained setters; build writes resolved defaults back into them.
     */
    public static class Builder {
        private Context context;
        private boolean isDebug;
        private String productionid = "";
        private String packageName;
        private String versionName;
        private String versionCode;
        private String country;
        private String language;
        private String groupId;
        private String mediaSource;
        private int liveDay;
        private int platformVersion;
        private long timeOut;
        private String baseUrl;
        private String baseDebugUrl;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * setDebug and isDebug below write the same flag; whichever is called last wins.
         */
        public Builder setDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder setProductionid(String productionid) {
            this.productionid = productionid;
            return this;
        }

        /**
         * The raw value is stored first so it stays in place if encoding throws. The name is
         * round-tripped through UTF-8 and then form-encoded: letters, digits, dots and underscores
         * pass unchanged, while a space becomes "+", so "com.a b" becomes "com.a+b".
         */
        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            try {
                this.packageName = URLEncoder.encode(new String(packageName.getBytes(), "utf-8"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder setVersionCode(String versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setCuntry(String country) {
            this.country = country;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder setMediaSource(String mediaSource) {
            this.mediaSource = mediaSource;
            return this;
        }

        public Builder setLiveDay(int liveDay) {
            this.liveDay = liveDay;
            return this;
        }

        public Builder setPlatformVersion(int platformVersion) {
            this.platformVersion = platformVersion;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setBaseDebugUrl(String baseDebugUrl) {
            this.baseDebugUrl = baseDebugUrl;
            return this;
        }

        public Builder setTimeOut(long timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        public Builder isDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public AdPriceApi build() {
            // Writes the static flag shared with AdApi.Builder, so the last builder to build sets
            // logging for both.
            ConfigLog.isDebug = this.isDebug;
            // After setPackageName, this check and the interceptor's "app" value see the encoded
            // form. A blank name is replaced with the context's package name, which is not
            // encoded.
            if (TextUtils.isEmpty(this.packageName)) {
                this.packageName = NetworkUtils.getAppPackageName(this.context);
            }

            if (TextUtils.isEmpty(this.versionName)) {
                this.versionName = NetworkUtils.getAppVersionName(this.context);
            }

            if (TextUtils.isEmpty(this.versionCode)) {
                this.versionCode = NetworkUtils.getAppVersionCode(this.context);
            }

            if (TextUtils.isEmpty(this.country)) {
                this.country = NetworkUtils.getSimCountry(this.context);
            }

            if (TextUtils.isEmpty(this.language)) {
                this.language = NetworkUtils.getLanguage();
            }

            if (TextUtils.isEmpty(this.baseUrl)) {
                this.baseUrl = "https://adconfig.example/";
            }

            if (TextUtils.isEmpty(this.baseDebugUrl)) {
                this.baseDebugUrl = "https://test.adconfig.example/";
            }

            // Only exactly 0 becomes the 10-second default, used for the connect, read and write
            // timeouts alike.
            if (this.timeOut == 0L) {
                this.timeOut = 10L;
            }

            // A value of 0 or below falls back to the device API level.
            if (this.platformVersion <= 0) {
                this.platformVersion = Build.VERSION.SDK_INT;
            }

            // Runs on each build and before the liveDay fallback, whether or not liveDay was
            // supplied.
            ConfigUtils.initInstallTime(this.context);
            if (this.liveDay <= 0) {
                this.liveDay = ConfigUtils.getLiveDay(this.context);
            }

            // Ends with a non-empty value ("unknown" at worst), so GET requests always carry
            // media_source.
            if (TextUtils.isEmpty(this.mediaSource)) {
                this.mediaSource = ConfigUtils.getAFMediaSource(this.context);
                if (TextUtils.isEmpty(this.mediaSource)) {
                    // 可能是未使用 af 或者没采集到
                    this.mediaSource = "unknown";
                }
            }

            // 网络日志
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                }
            });
            if (isDebug) {
                logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            } else {
                logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            }

            OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
            // 通用参数
            AdBaseParamInterceptor interceptor = new AdBaseParamInterceptor(context, this.packageName, versionName, versionCode, country, language, groupId, mediaSource, liveDay, platformVersion);
            interceptor.setProductionid(productionid);
            okHttpBuilder.retryOnConnectionFailure(true);
            okHttpBuilder.connectTimeout(this.timeOut, TimeUnit.SECONDS);
            okHttpBuilder.readTimeout(this.timeOut, TimeUnit.SECONDS);
            okHttpBuilder.writeTimeout(this.timeOut, TimeUnit.SECONDS);
            // Logging is added before the parameter interceptor, so it sees requests without the
            // added headers and query parameters.
            okHttpBuilder.addInterceptor(logInterceptor);
            okHttpBuilder.addInterceptor(interceptor);
            Retrofit.Builder builder = new Retrofit.Builder();
            // Debug builds use the test host, others the live host.
            builder.baseUrl(isDebug ? baseDebugUrl : this.baseUrl);
            builder.client(okHttpBuilder.build());
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));
            // Response bodies come back as plain strings.
            builder.addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create());
            Retrofit sRetrofit = builder.build();
            return new AdPriceApi(sRetrofit, country, mediaSource, liveDay, platformVersion);
        }
    }
}
