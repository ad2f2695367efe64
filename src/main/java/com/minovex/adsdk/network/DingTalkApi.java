package com.minovex.adsdk.network;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.w;

import retrofit2.adapter.rxjava2.a_2;
import retrofit2.e;

/**
 * Sends notifications to the DingTalk open API with fixed 10-second timeouts and no parameter
 * interceptor.
 */
public class DingTalkApi {
    static final String DING_TALK_DOMAIN = "https://oapi.dingtalk.com";
    static final int DEFAULT_TIME_OUT = 10;

    public DingTalkApi() {
    }

    /**
     * Builds a new OkHttp client and Retrofit instance on every call, so nothing is shared between
     * requests.
     */
    private e getRetrofit() {
        w.b_2 okHttpBuilder = new w.b_2();
        okHttpBuilder.a(true);
        okHttpBuilder.b(10L, TimeUnit.SECONDS);
        okHttpBuilder.c(10L, TimeUnit.SECONDS);
        okHttpBuilder.d(10L, TimeUnit.SECONDS);
        e.b_2 builder = new e.b_2();
        builder.a("https://oapi.dingtalk.com");
        builder.a(okHttpBuilder.a());
        builder.a(a_2.a(Schedulers.b()));
        builder.a(retrofit2.converter.scalars.a_2.a());
        return builder.a();
    }

    public Observable<String> request(String configVersion, String configName) {
        return this.getRetrofit().a(INotifyDingTalkService.class).notifyDingTalk(configVersion, configName);
    }
}
