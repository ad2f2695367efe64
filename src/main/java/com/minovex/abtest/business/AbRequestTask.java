/*
 * Requests the server config in the background and reports the outcome through the callback in the
 * init params. doInBackground calls fetchConfig, sorts the response into updated, unchanged (no
 * data) or lost, and saves updated data through AbConfigManager.saveConfig. onPostExecute then
 * runs on the main thread, records the request time and calls onRequestComplete or onFailed. The
 * version, country and language stored after the last success decide whether the stored config
 * version code or "0" is sent; the server's version code and user layer are kept in preferences
 * for the next request.
 */
package com.minovex.abtest.business;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import sdk.abtest.core.util.AbUtils;
import sdk.abtest.core.util.HttpUtils;

import com.minovex.abtest.model.AbInitParams;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class AbRequestTask extends AsyncTask<Object, Object, Object[]> {
    private final String TAG = "AbTest";

    /**
     * Last user layer from the server; it is sent back as userLayer on later requests and compared
     * to detect a change.
     */
    public static final String KEY_CONFIG_USER_LAYER = "abtest-v4-userLayer";
    public static final String KEY_CONFIG_VERSION_CODE = "abtest-v4-config-vcode";
    private final String KEY_CONFIG_VERSION = "abtest-v4-version";
    private final String KEY_CONFIG_COUNTRY = "abtest-v4_country";
    private final String KEY_CONFIG_LANGUAGE = "abtest-v4_language";

    /**
     * Set in doInBackground and read in onPostExecute, so these fields carry state from the
     * background thread to the main thread; each request needs a new instance.
     */
    private AbInitParams initParams;
    /**
     * Filled from the response; optString gives "" when the key is absent.
     */
    private String serverUserLayer;
    private String serverVersionCode;
    /**
     * curVersion, curCountry and curLanguage are computed in fetchConfig and persisted only in
     * onRequestComplete.
     */
    private String curVersion;
    private String curCountry;
    private String curLanguage;

    /**
     * Result codes handed from doInBackground to onPostExecute as the first element of the result
     * array.
     */
    private final int RESPONSE_OK = 1;
    private final int RESPONSE_OK_NO_UPDATE = 2;
    private final int RESPONSE_LOST = 3;

    private String fetchConfig() {
        Context context = initParams.getContext();
        curCountry = AbUtils.getCountry(context);
        curVersion = AbUtils.getVersionName(context);
        // Must come after the country lookup, because getLanguage reads curCountry.
        curLanguage = getLanguage();
        Map<String, String> params = new HashMap<>();
        params.put("productionId", initParams.getProductionId());
        params.put("abTestGroupId", initParams.getGroupId());
        params.put("version", curVersion);
        // Must run after curVersion, curCountry and curLanguage are set, since
        // getConfigVersionCode compares them with the stored values.
        params.put("versionCode", getConfigVersionCode());
        params.put("country", curCountry);
        params.put("language", curLanguage);
        String luid = initParams.getLuid();
        if (!TextUtils.isEmpty(luid)) {
            params.put("luid", luid);
        }
        String userLayer = AbUtils.getString(initParams.getContext(), KEY_CONFIG_USER_LAYER);
        if (!TextUtils.isEmpty(userLayer)) {
            params.put("userLayer", userLayer);
        }
        HttpUtils.init(context);
        Log.e(TAG, params.toString());
        String url = initParams.isDebug() ? "https://test.abtest-server.example/matrix/v4.3/abtest/getConfig" : "https://abtest-server.example/matrix/v4.3/abtest/getConfig";
        // A null result is treated as RESPONSE_LOST by doInBackground.
        return HttpUtils.get(url, params);
    }

    /**
     * e.g. stored "1.2", "US", "en" matching the current values sends the stored code, or "0" if
     * none is stored; any difference, including a first run with nothing stored, sends "0".
     */
    private String getConfigVersionCode() {
        Context context = initParams.getContext();
        // version、country或language任一变了，versionCode都按0请求
        String version = AbUtils.getString(context, KEY_CONFIG_VERSION);
        String country = AbUtils.getString(context, KEY_CONFIG_COUNTRY);
        String language = AbUtils.getString(context, KEY_CONFIG_LANGUAGE);
        if (!curVersion.equals(version) || !curCountry.equals(country) || !curLanguage.equals(language)) {
            return "0";
        }
        String result = AbUtils.getString(context, KEY_CONFIG_VERSION_CODE);
        return TextUtils.isEmpty(result) ? "0" : result;
    }

    private String getLanguage() {
        String language = Locale.getDefault().getLanguage();
        // e.g. "zh" becomes "zh_TW" when the country is HK or TW.
        if ("HK".equals(curCountry) || "TW".equals(curCountry)) {
            language += "_TW";
        }
        return language;
    }

    /**
     * Receives the new response on update, or the previous cache unchanged when the response had
     * no data; the server version code is stored in both cases, even when it is empty.
     */
    public void onRequestComplete(String newData) {
        initParams.getRequestCallback().onSuccess(newData);
        AbUtils.putString(initParams.getContext(), KEY_CONFIG_VERSION_CODE, serverVersionCode);

        if (!TextUtils.isEmpty(serverUserLayer)) {
            String userLayer = AbUtils.getString(initParams.getContext(), KEY_CONFIG_USER_LAYER);
            if (!serverUserLayer.equals(userLayer)) {
                AbUtils.putString(initParams.getContext(), KEY_CONFIG_USER_LAYER, serverUserLayer);
                Bundle bundle = new Bundle();
                // e.g. a 120-character layer gives a tags_1 of 90 characters and a tags_2 of 30.
                if (serverUserLayer.length() <= 90) {
                    bundle.putString("tags_1", serverUserLayer);
                } else {
                    bundle.putString("tags_1", serverUserLayer.substring(0, 90));
                    bundle.putString("tags_2", serverUserLayer.substring(90));
                }
                initParams.getRequestCallback().sendEvent("user_layer", bundle);
            }
        }

        // Stored only on success, so the next request sends the saved version code only while
        // version, country and language stay the same.
        AbUtils.putString(initParams.getContext(), KEY_CONFIG_VERSION, curVersion);
        AbUtils.putString(initParams.getContext(), KEY_CONFIG_COUNTRY, curCountry);
        AbUtils.putString(initParams.getContext(), KEY_CONFIG_LANGUAGE, curLanguage);
    }

    @Override
    protected Object[] doInBackground(Object... params) {
        initParams = (AbInitParams) params[0];
        String lastCache = (String) params[1];
        String result = fetchConfig();
        int code;
        if (result == null) {
            code = RESPONSE_LOST;
        } else {
            boolean hasData = false;
            try {
                JSONObject jsonObject = new JSONObject(result);
                // isNull is true for an absent key or a JSON null; a parse failure leaves hasData
                // false, so unparseable text counts as no update.
                hasData = !jsonObject.isNull("data");
                serverVersionCode = jsonObject.optString("versionCode");
                serverUserLayer = jsonObject.optString("userLayer");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!hasData) {
                code = RESPONSE_OK_NO_UPDATE;
            } else {
                code = RESPONSE_OK;
                // Only responses with data are written to disk, and lastCache is replaced so the
                // callback receives the new text.
                AbConfigManager.saveConfig(initParams.getContext(), result);
                lastCache = result;
            }
        }
        return new Object[]{code, lastCache};
    }

    @Override
    protected void onPostExecute(Object[] params) {
        // Without a callback even the request time is not recorded, so the next loadConfig
        // requests again.
        if (initParams == null || initParams.getRequestCallback() == null) {
            return;
        }
        // Recorded on failure as well as success, so a failed request also restarts the gap.
        AbUtils.putLong(initParams.getContext(), AbConfigManager.LAST_REQUEST_TIME, System.currentTimeMillis());
        int code = (int) params[0];
        switch (code) {
            case RESPONSE_OK:
            case RESPONSE_OK_NO_UPDATE:
                onRequestComplete((String) params[1]);
                break;
            case RESPONSE_LOST:
                initParams.getRequestCallback().onFailed();
                break;
        }
    }
}
