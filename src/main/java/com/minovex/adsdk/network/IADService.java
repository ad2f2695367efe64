/*
 * Retrofit GETs for three versions of the ad-config path, each with the same configVersion and
 * configName query parameters and a raw-string body; AdApi calls only the v2 and v3 forms.
 */
package com.minovex.adsdk.network;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IADService {

    @GET("/matrix/adconfig/getADConfig")
    Observable<String> getConfig(@Query("configVersion") String configVersion, @Query("configName") String configName);


    @GET("/matrix/v2/adconfig/getADConfig")
    Observable<String> getConfigV2(@Query("configVersion") String configVersion, @Query("configName") String configName);


    @GET("/matrix/v3/adconfig/getADConfig")
    Observable<String> getConfigV3(@Query("configVersion") String configVersion, @Query("configName") String configName);
}
