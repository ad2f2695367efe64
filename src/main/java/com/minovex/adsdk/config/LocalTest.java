/*
 * Builds the text of a JSON array with four fixed price entries. Each entry is an object with id,
 * platform, ecpm and cpc as strings, and ecpm and cpc hold the same value in each entry (100, 200,
 * 9000 and 1000). Any exception while building is printed, and the entries already added are still
 * returned.
 */
package com.minovex.adsdk.config;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalTest {

    public static String localPriceHardCode() {
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject_splash = new JSONObject();
            jsonObject_splash.put("id", "interstialv3");
            jsonObject_splash.put("platform", "unityads");
            jsonObject_splash.put("ecpm", "100");
            jsonObject_splash.put("cpc", "100");
            jsonArray.put(jsonObject_splash);

            JSONObject jsonObject_banner = new JSONObject();
            jsonObject_banner.put("id", "ca-app-pub-0000000000000000/0000000001");
            jsonObject_banner.put("platform", "admob");
            jsonObject_banner.put("ecpm", "200");
            jsonObject_banner.put("cpc", "200");
            jsonArray.put(jsonObject_banner);


            JSONObject jsonObject_interstitial = new JSONObject();
            jsonObject_interstitial.put("id", "ca-app-pub-0000000000000000/0000000002");
            jsonObject_interstitial.put("platform", "admob");
            jsonObject_interstitial.put("ecpm", "9000");
            jsonObject_interstitial.put("cpc", "9000");
            jsonArray.put(jsonObject_interstitial);

            JSONObject jsonObject_video = new JSONObject();
            jsonObject_video.put("id", "video2");
            jsonObject_video.put("platform", "unityads");
            jsonObject_video.put("ecpm", "1000");
            jsonObject_video.put("cpc", "1000");
            jsonArray.put(jsonObject_video);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }


}
