/*
 * Builds a Retrofit client that fetches ad configuration as raw strings. Builder collects app and
 * user attributes and fills any blank ones from the device in build(). It then wires an OkHttp
 * client that uses a logging interceptor and AdBaseParamInterceptor, and picks the test or live
 * host from the debug flag. request() optionally reports the user attributes to a listener, then
 * calls the v3 or v2 endpoint according to the flag fixed at build time.
 */
package com.minovex.adsdk.network;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.minovex.adsdk.ConfigLog;
import com.minovex.adsdk.ConfigUtils;
import com.minovex.adsdk.config.ISendConfigEventListener;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Retrofit;

/**
 * Holds a ready Retrofit plus the few user attributes that go into the analytics event; instances
 * come only from Builder.build because the constructor is private.
 */
public class AdApi {
    /**
     * Points back to the builder that made this instance. The interceptor already received copies
     * of its values, so changing the builder's public fields afterwards alters no request.
     */
    public Builder builder;
    private Retrofit retrofit;
    private boolean useCmsTest;
    private String country;
    private String mediaSource;
    private int liveDay;
    private int platformVersion;
    private boolean isUseV3 = false;

    /**
     * Creates a fresh service proxy from the shared Retrofit on each call. With a listener, it
     * first sends a "user_info" event synchronously, with liveDay and platformVersion turned into
     * text (29 becomes "29"). The HTTP call itself runs only when the returned Observable is
     * subscribed.
     */
    public Observable<String> request(String configVersion, String configName, ISendConfigEventListener sendConfigEventListener) {
        IADService ad = this.retrofit.create(IADService.class);
        if (sendConfigEventListener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("user_nation", country);
            bundle.putString("user_live_days", liveDay + "");
            bundle.putString("user_channel", mediaSource);
            bundle.putString("user_sys_version", platformVersion + "");
            sendConfigEventListener.sendEvent("user_info", bundle);
        }
        ConfigLog.log("configName = " + configName + "  configVersion = " + configVersion);
        // The flag fixed at build time selects the v3 path, otherwise v2; the unversioned
        // getConfig is not reached from here.
        if (isUseV3) {
            return ad.getConfigV3(configVersion, configName);
        }
        return ad.getConfigV2(configVersion, configName);
    }

    private AdApi(Retrofit sRetrofit, boolean useCmsTest, String country, String mediaSource, int liveDay, int platformVersion, Builder builder, boolean isUseV3) {
        this.retrofit = sRetrofit;
        this.useCmsTest = useCmsTest;
        this.country = country;
        this.mediaSource = mediaSource;
        this.liveDay = liveDay;
        this.platformVersion = platformVersion;
        this.builder = builder;
        this.isUseV3 = isUseV3;
    }

    /**
     * Collects attributes through chained setters. build writes the resolved defaults back into
     * these fields, so a second build reuses what the first one filled in.
     */
    public static class Builder {
        private Context context;
        public boolean isDebug;
        private boolean useCmsTest;
        private boolean isUseV3;
        public String productionid = "";
        public String packageName;
        public String versionName;
        public String versionCode;
        public String country;
        public String language;
        public String groupId;
        public String mediaSource;
        public int liveDay;
        public int platformVersion;
        public long timeOut;
        public String baseUrl;
        public String baseDebugUrl;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder isDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder isUseV3(boolean isUseV3) {
            this.isUseV3 = isUseV3;
            return this;
        }

        public Builder setUseCmsTest(boolean useCmsTest) {
            this.useCmsTest = useCmsTest;
            return this;
        }

        public Builder setProductionid(String productionid) {
            this.productionid = productionid;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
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

        public AdApi build() {
            // ConfigLog.isDebug is static and AdPriceApi's builder writes it too, so whichever
            // builder builds last decides logging for both.
            ConfigLog.isDebug = this.isDebug;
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

            // Only exactly 0 is replaced; the value is in seconds and is applied separately to the
            // connect, read and write timeouts below.
            if (this.timeOut == 0L) {
                this.timeOut = 10L;
            }

            // A value of 0 or below falls back to the running device's API level, for example 29.
            if (this.platformVersion <= 0) {
                this.platformVersion = Build.VERSION.SDK_INT;
            }

            // Runs on every build, even when a liveDay was supplied, and before the getLiveDay
            // fallback below.
            ConfigUtils.initInstallTime(this.context);
            if (this.liveDay <= 0) {
                this.liveDay = ConfigUtils.getLiveDay(this.context);
            }

            // After this block mediaSource is never empty, so AdBaseParamInterceptor always adds
            // media_source to GET requests from this client.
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
            // Debug builds log full headers and bodies; other builds turn logging off.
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
            // Added first, the logging interceptor sees each request before AdBaseParamInterceptor
            // adds its headers and query parameters.
            okHttpBuilder.addInterceptor(logInterceptor);
            okHttpBuilder.addInterceptor(interceptor);
            Retrofit.Builder builder = new Retrofit.Builder();
            // The debug flag chooses the host, so debug builds talk to the test base URL.
            builder.baseUrl(isDebug ? baseDebugUrl : this.baseUrl);
            builder.client(okHttpBuilder.build());
            // Calls are subscribed on the io scheduler, so callers need not move the network work
            // off their own thread.
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));
            // The scalars converter hands back the raw response body as a String, matching the
            // Observable<String> return types.
            builder.addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create());
            Retrofit sRetrofit = builder.build();
            return new AdApi(sRetrofit, useCmsTest, country, mediaSource, liveDay, platformVersion, this, this.isUseV3);
        }
    }
}
