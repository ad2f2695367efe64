/*
 * Converts ad price records and ad unit statistics to and from JSON array strings, and sorts JSON
 * arrays by a numeric key. Each writer and its reader use the same key names: json2AdPrice reads
 * back what adPrice2Json writes, and json2AdUnits reads back what adUnits2Json writes. Entries
 * missing an id, or a type for units, are dropped on write. Timestamps come from currentDate as
 * UTC text.
 */
package com.minovex.adsdk;

import android.text.TextUtils;

import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.Platform;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    static final String CPC = "cpc";
    static final String ECPM = "ecpm";
    static final String PLATFROM = "platform";
    static final String ID = "id";

    public static String adPrice2Json(List<AdPrice> models) throws JSONException {
        // A null list gives "", and json2AdPrice turns that back into an empty list.
        if (models == null) {
            return "";
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < models.size(); i++) {
            AdPrice price = models.get(i);
            // Records with a null or empty id, or a null platform, are left out rather than
            // written with blanks.
            if (price.id != null && !price.id.equals("") && price.platform != null) {
                JSONObject json = new JSONObject();
                json.put(ID, price.id);
                json.put(PLATFROM, price.platform);
                json.put(ECPM, price.ecpm);
                json.put(CPC, price.cpc);
                jsonArray.put(json);
            }
        }
        return jsonArray.toString();
    }

    public static List<AdPrice> json2AdPrice(String jsonArrayString) throws JSONException {
        List<AdPrice> models = new ArrayList<>();
        // The empty string stands for no records and is returned as an empty list without parsing.
        if (jsonArrayString.equals("")) {
            return models;
        }
        JSONArray jsonArray = new JSONArray(jsonArrayString);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            // Missing fields default to "" for text and 0 for prices, so every array element
            // yields a record.
            String id = json.optString(ID, "");
            String platform = json.optString(PLATFROM, "");
            double ecpm = json.optDouble(ECPM, 0);
            double cpc = json.optDouble(CPC, 0);
            AdPrice adPrice = new AdPrice();
            adPrice.id = id;
            adPrice.platform = platform;
            adPrice.ecpm = ecpm;
            adPrice.cpc = cpc;
            models.add(adPrice);
        }
        return models;
    }

    public static String currentDate() {
        Date date = new Date();
        String strTimeZone = "UTC";
        // Locale.US keeps the digits ASCII, and the UTC zone makes the text the same whatever zone
        // the device uses.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        TimeZone timeZone = TimeZone.getTimeZone(strTimeZone);
        sdf.setTimeZone(timeZone);
        String str = sdf.format(date);
        return str;
    }


    /**
     * 将 json 转成 AdUnit
     */
    public static List<AdUnit> json2AdUnits(String jsonArrayString) throws JSONException {
        List<AdUnit> models = new ArrayList<>();
        if (jsonArrayString.equals("")) {
            return models;
        }
        JSONArray jsonArray = new JSONArray(jsonArrayString);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            AdUnit model = null;
            // Each field falls back to a default when absent: counters go to 0, the priority to 1,
            // the date to the current time and showposition to "default_position".
            long request_s = json.optLong("request_statistic", 0);
            String ad_type_str = json.optString("ad_type", "");
            String ad_id_str = json.optString("ad_id", "");
            String adUnitId_str = json.optString("adUnitId", "");
            long fill_s = json.optLong("fill", 0);
            long no_fill_s = json.optLong("no_fill", 0);
            long show_s = json.optLong("show", 0);
            long true_show_s = json.optLong("true_show", 0);
            long click_s = json.optLong("click", 0);
            String placement_str = json.optString("placement", "");
            String platform_str = json.optString("platform", "");
            int priority = json.optInt("unit_priority", 1);
            String summary_date_str = json.optString("summary_date", currentDate());
            long cost_seconds_statistic = json.optLong("cost_seconds", 0);
            // The four cost-timing fields default to 1, not 0 like the other counters.
            long load_success_counts_statisticLong = json.optLong("load_success_counts_statistic", 1);
            long max_cost_seconds_statisticLong = json.optLong("max_cost_seconds_statistic", 1);;
            long min_cost_seconds_statisticLong = json.optLong("min_cost_seconds_statistic", 1);
            long total_cost_seconds_statisticLong = json.optLong("total_cost_seconds_statistic", 1);
            long retryLong = json.optLong("retry", 0);
            long tryRequestLong = json.optLong("try_request", 0);
            String showPositionString = json.optString("showposition", "default_position");
            String facebook_bidderWinnderString = json.optString("facebook_winnder_bidder", "");
            double ecpmDouble = json.optDouble("ecpm", 0);
            double cpcDouble = json.optDouble("cpc", 0);


            // ad_type picks the AdUnit subclass by matching AdType names; an unknown or missing
            // type leaves model null, and the element is skipped.
            if (ad_type_str.equals(AdType.BANNER.name)) {
                model = new AdUnitBanner();
                model.setAdType(AdType.BANNER);
            } else if (ad_type_str.equals(AdType.INTERSTITIAL.name)) {
                model = new AdUnitInterstitial();
                model.setAdType(AdType.INTERSTITIAL);
            } else if (ad_type_str.equals(AdType.NATIVE.name)) {
                model = new AdUnitNative();
                model.setAdType(AdType.NATIVE);
            } else if (ad_type_str.equals(AdType.REWARDED.name)) {
                model = new AdUnitRewared();
                model.setAdType(AdType.REWARDED);
            } else if (ad_type_str.equals(AdType.SPLASH.name)) {
                model = new AdUnitSplash();
                model.setAdType(AdType.SPLASH);
            } else if (ad_type_str.equals(AdType.OFFERWALL.name)) {
                model = new AdUnitOfferwall();
                model.setAdType(AdType.OFFERWALL);
            }
            if (model != null) {
                model.request_statistic = request_s;
                model.setAdUnitId(adUnitId_str);
                // "ad_id" holds the id without platform that adUnits2Json writes from
                // getAdUnitIdNoPlatform, while "adUnitId" holds the full id.
                model.setAdUnitIdNomd5Platform(ad_id_str);
                model.fill_statistic = fill_s;
                model.no_fill_statistic = no_fill_s;
                model.show_statistic = show_s;
                model.true_show_statistic = true_show_s;
                model.click_statistic = click_s;
                model.setPlacementId(placement_str);
                model.setPlatform(Platform.fromStr(platform_str));
                model.setPriority(priority);
                model.summary_date_statistic = summary_date_str;
                model.cost_seconds_statistic = cost_seconds_statistic;
                model.load_success_counts_statistic = load_success_counts_statisticLong;
                model.max_cost_seconds_statistic = max_cost_seconds_statisticLong;
                model.min_cost_seconds_statistic = min_cost_seconds_statisticLong;
                model.total_cost_seconds_statistic = total_cost_seconds_statisticLong;
                model.setRetry_statistic(retryLong);
                model.setTry_request_statistic(tryRequestLong);
                model.ecpm = ecpmDouble;
                model.cpc = cpcDouble;
                model.setShowPosition(showPositionString);
                // The bidder record is stored as nested JSON text; text that fails to parse is
                // logged, and the unit is kept without it.
                if (!TextUtils.isEmpty(facebook_bidderWinnderString)) {
                    try {
                        JSONObject facebookwinnderJson = new JSONObject(facebook_bidderWinnderString);
                        model.setBidderWinJson(facebookwinnderJson);
                    } catch (Exception e) {
                      e.printStackTrace();
                    }
                }
                models.add(model);
            }
        }
        return models;
    }

    /**
     * 把 AdUnit 转成 json
     */
    public static String adUnits2Json(List<AdUnit> models) throws JSONException {
        if (models == null) {
            return "";
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < models.size(); i++) {
            AdUnit model = models.get(i);
            // Units with a null or empty id or a null type are skipped, so json2AdUnits never
            // restores them.
            if (model.getAdUnitId() != null && !model.getAdUnitId().equals("") && model.getAdType() != null) {
                JSONObject json = new JSONObject();

                json.put("request_statistic", model.request_statistic);
                json.put("ad_type", model.getAdType().name);
                json.put("ad_id", model.getAdUnitIdNoPlatform());
                json.put("adUnitId", model.getAdUnitId());
                json.put("fill", model.fill_statistic);
                json.put("no_fill", model.no_fill_statistic);
                json.put("show", model.show_statistic);
                json.put("true_show", model.true_show_statistic);
                json.put("click", model.click_statistic);
                json.put("placement", model.getPlacementId());
                json.put("platform", model.getPlatform().name);
                json.put("unit_priority", model.getPriority());
                // Writes the current time, not the unit's summary_date_statistic, so every save
                // re-stamps the date that json2AdUnits reads back.
                json.put("summary_date", currentDate());
                json.put("cost_seconds", model.cost_seconds_statistic);
                json.put("load_success_counts_statistic", model.load_success_counts_statistic);
                json.put("max_cost_seconds_statistic", model.max_cost_seconds_statistic);
                json.put("min_cost_seconds_statistic", model.min_cost_seconds_statistic);
                json.put("total_cost_seconds_statistic", model.total_cost_seconds_statistic);
                json.put("ecpm", model.ecpm);
                json.put("cpc", model.cpc);
                json.put("showposition", model.getShowPosition());
                json.put("retry", model.getRetry_statistic());
                json.put("try_request", model.getTry_request_statistic());
                // The key is written only when a bidder record exists; when it is absent,
                // json2AdUnits leaves the unit without one.
                if (model.getBidderWinJson() != null) {
                    json.put("facebook_winnder_bidder", model.getBidderWinJson().toString());
                }
                jsonArray.put(json);
            }
        }
        return jsonArray.toString();
    }

    /**
     * Returns a new array holding the same objects ordered by the numeric value under sortKey,
     * descending when is_desc is true; data itself keeps its order. Any element that is not a JSON
     * object makes getJSONObject throw.
     */
    public static JSONArray jsonArraySort(JSONArray data, final String sortKey, final boolean is_desc) throws JSONException {
        JSONArray sortedJsonArray = new JSONArray();

        List<JSONObject> jsonValues = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            jsonValues.add(data.getJSONObject(i));
        }
        Collections.sort(jsonValues, new Comparator<JSONObject>() {

            private final String KEY_NAME = sortKey;

            @Override
            public int compare(JSONObject a, JSONObject b) {
                double valA = 0;
                double valB = 0;

                // An object that lacks the key counts as 0.
                try {
                    // A value that is not numeric also throws here, and it likewise counts as 0.
                    valA = a.getDouble(KEY_NAME);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    valB = b.getDouble(KEY_NAME);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // Example with values 3, 1 and 2 and is_desc true: comparing 3 with 1 gives 1 - 3
                // = -2, so 3 sorts first, and the result is 3, 2, 1.
                if (is_desc) {
                    return returnResult(valB - valA);
                } else {
                    return returnResult(valA - valB);
                }
            }

            // Maps the double difference to its sign; casting it to int would turn a difference
            // such as 0.4 into 0 and treat the values as equal. Collections.sort is stable, so
            // equal values keep their input order.
            private int returnResult(double d) {
                if (d > 0) {
                    return 1;
                } else if (d < 0) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        // Copies the sorted list into the new array; the list has as many entries as data because
        // every element was added above.
        for (int i = 0; i < data.length(); i++) {
            sortedJsonArray.put(jsonValues.get(i));
        }

        return sortedJsonArray;
    }

}
