/*
 * Calls INotifyDingTalkService.notifyDingTalk on a fixed HTTPS host, with no logging or
 * common-parameter interceptors. Each request call builds a new OkHttp client and Retrofit with
 * 10-second timeouts and connection retry. It returns a raw-string Observable subscribed on the io
 * scheduler.
 */
package com.minovex.adsdk.network;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Retrofit;

public class DingTalkApi {
    /**
     * getRetrofit uses literals equal to these constants, so editing a constant alone changes no
     * request.
     */
    static final String DING_TALK_DOMAIN = "https://oapi.dingtalk.com";
    static final int DEFAULT_TIME_OUT = 10;

    public DingTalkApi() {
    }

    private Retrofit getRetrofit() {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        okHttpBuilder.retryOnConnectionFailure(true);
        okHttpBuilder.connectTimeout(10L, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(10L, TimeUnit.SECONDS);
        okHttpBuilder.writeTimeout(10L, TimeUnit.SECONDS);
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://oapi.dingtalk.com");
        builder.client(okHttpBuilder.build());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));
        builder.addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create());
        return builder.build();
    }

    public Observable<String> request(String configVersion, String configName) {
        return this.getRetrofit().create(INotifyDingTalkService.class).notifyDingTalk(configVersion, configName);
    }
}
