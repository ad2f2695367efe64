/*
 * Retrofit POSTs the string body with a JSON content type and the token as the access_token query
 * parameter; the reply is declared as an RxJava Observable of String.
 */
package com.minovex.adsdk.network;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * DingTalk robot message: the JSON body goes to the robot of the access token.
 */
public interface INotifyDingTalkService {

    @POST("/robot/send")
    @Headers("Content-Type: application/json")
    Observable<String> notifyDingTalk(@Body String body, @Query("access_token") String token);
}
