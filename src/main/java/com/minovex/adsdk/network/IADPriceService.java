/*
 * A single Retrofit GET for prices; both arguments become query parameters and the body comes back
 * unparsed.
 */
package com.minovex.adsdk.network;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IADPriceService {
    @GET("/matrix/v3/adconfig/getADPrice")
    Observable<String> getPrice(@Query("configVersion") String configVersion, @Query("configName") String configName);
}
