/*
 * Loads the ad configuration from a remote API and from a local file, following a load-strategy
 * bitmask, and fetches price data once initialization succeeds. request() can read the cached or
 * bundled config first and then ask the server. In remote-priority mode with a network, it asks
 * the server first and falls back to the local read when the server reports nothing new or fails.
 * A successful remote response is written to the cache file that FetchLocalConfig reads, its
 * version and name are stored through ConfigUtils, and listeners receive it with local=false.
 */
package com.minovex.adsdk.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.minovex.adsdk.AdGaid;
import com.minovex.adsdk.AdHelper;
import com.minovex.adsdk.ConfigLog;
import com.minovex.adsdk.ConfigUtils;
import com.minovex.adsdk.MinovexAd;
import com.minovex.adsdk.common.IInitListener;
import com.minovex.adsdk.common.util.AdError;
import com.minovex.adsdk.network.AdApi;
import com.minovex.adsdk.network.AdPriceApi;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

import retrofit2.HttpException;

public class AdConfig extends FetchLocalConfig implements IInitListener {


    private AdApi adApi;
    private AdPriceApi adPriceApi;
    /**
     * Bitmask of Builder.FLAG_* values; build() guarantees it is never the unset marker -1.
     */
    private int loadStrategy;
    /**
     * Never null after build(), which throws otherwise; the null checks below still guard each
     * use.
     */
    private ISendConfigEventListener sendConfigEventListener;


    /**
     * Only Builder.build() calls this. Besides storing its arguments, it hands the context to
     * AdGaid before any request runs.
     */
    private AdConfig(Context context, AdApi adApi, AdPriceApi adPriceApi, String localConfigPath, int loadStrategy, ISendConfigEventListener sendConfigEventListener) {
        super(context, localConfigPath);
        AdGaid.getInstance().setmContext(context);
        this.adApi = adApi;
        this.adPriceApi = adPriceApi;
        this.localConfigPath = localConfigPath;
        this.context = context;
        this.loadStrategy = loadStrategy;
        this.sendConfigEventListener = sendConfigEventListener;
    }

    /**
     * True whenever the remote bit is set, whatever the other bits are: strategies 3 (remote plus
     * update) and 5 qualify, 2 and 4 do not.
     */
    private boolean isRemotePriority() {
        return (loadStrategy & Builder.FLAG_REMOTE_PRIORITY) == Builder.FLAG_REMOTE_PRIORITY;
    }

    /**
     * 值价格数据请求结果
     */
    private void priceResult(String config) {
        // "-1" is the sentinel requestPrice() returns for empty or "null" data; it is stored as an
        // empty price, not as the literal text.
        if ("-1".equals(config)) {
            ConfigLog.log("priceResult()  price  is null");
            MinovexAd.setAdConfigPrice("");
            return;
        }
        ConfigLog.log("priceResult() price = " + config);
        MinovexAd.setAdConfigPrice(config);

    }

    /**
     * 值价格数据请求异常
     */
    private void priceThrowable(Throwable throwable) {
        // Any failure clears the stored price to an empty string, including a non-zero status code
        // that requestPrice() turned into a RuntimeException.
        throwable.printStackTrace();
        ConfigLog.log("priceThrowable() exception  = " + throwable.getMessage() + "  cause = " + throwable.getCause());
        MinovexAd.setAdConfigPrice("");

    }


    /**
     * 远程配置结果
     */
    private void remoteResult(String config) {
        // An empty string is only logged: no event is sent and no listener is told.
        if (TextUtils.isEmpty(config)) {
            ConfigLog.log("config is null");
        } else {
            // "-1" means the server had nothing newer (empty data or configVersion 0). In
            // remote-priority mode request() skipped the local read, so it runs now to give
            // listeners a config.
            if ("-1".equals(config)) {
                if (sendConfigEventListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("no_update", "");
                    sendConfigEventListener.sendEvent("config_update_status", bundle);
                }
                if (isRemotePriority()) {
                    requestLocalConfig();
                }
                return;
            }
            if (sendConfigEventListener != null) {
                Bundle bundle = new Bundle();
                bundle.putString("success", "");
                sendConfigEventListener.sendEvent("config_update_status", bundle);
            }
            // This is an exact comparison. Only a strategy of exactly FLAG_LOAD_PRIORITY (4) skips
            // pushing the fresh config to listeners, leaving it in the cache for the next local
            // read; a combined value such as 6 still notifies.
            if (loadStrategy != Builder.FLAG_LOAD_PRIORITY) {
                notifyListener(false, config);
            }
        }
    }

    /**
     * 请求远程配置异常
     */
    private void remoteThrowable(Throwable throwable) {
        throwable.printStackTrace();
        // The local fallback happens before the listener check, so it runs even when no event can
        // be sent.
        if (isRemotePriority()) {
            requestLocalConfig();
        }
        if (sendConfigEventListener == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The failure reason goes under the "fail" key: the two timeout types get fixed labels,
        // other errors send their message.
        if (throwable instanceof TimeoutException) {
            bundle.putString("fail", "time_out");
        } else if (throwable instanceof SocketTimeoutException) {
            bundle.putString("fail", "socket_time_out");
        } else if (throwable instanceof HttpException) {
            // For HTTP 400 the error body is parsed as JSON holding a "status" object. Code 400
            // with message "invalid data: no app" becomes "bundle_not_found", and any other status
            // is sent as its JSON text. If reading or parsing throws, including when the status
            // object is missing, the exception is only printed and the event goes out with no
            // "fail" entry.
            if (((HttpException) throwable).response().code() == 400) {
                try {
                    String errorJson = ((HttpException) throwable).response().errorBody().string();
                    JSONObject errorObj = new JSONObject(errorJson);
                    JSONObject status = errorObj.optJSONObject("status");
                    int errorCode = status.optInt("code");
                    String code_message = status.optString("message");
                    if (errorCode == 400 && "invalid data: no app".equals(code_message)) {
                        bundle.putString("fail", "bundle_not_found");
                    } else {
                        bundle.putString("fail", status.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                bundle.putString("fail", throwable.getMessage());
            }
        } else {
            bundle.putString("fail", throwable.getMessage());
        }

        sendConfigEventListener.sendEvent("config_update_status", bundle);
    }

    /**
     * 请求价格
     */
    @SuppressLint("CheckResult")
    private void requestPrice() {
        // Sends the stored config version and name to the price API. The map step checks the
        // response envelope: status code 0 with data yields the data string, empty or "null" data
        // yields "-1", and a missing status or non-zero code throws into priceThrowable(). Results
        // are observed on the main thread, and the log line reports which thread the mapping ran
        // on.
        String version = ConfigUtils.getConfigVersion(context);
        String configName = ConfigUtils.getConfigName(context);
        adPriceApi.request(version, configName)
                .map(s -> {
                    ConfigLog.log("requestPrice map_operator main_thread = " + (Looper.getMainLooper() == Looper.myLooper()));
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.has("status")) {
                        JSONObject statusObj = jsonObject.optJSONObject("status");
                        // A status without a code defaults to -1 and is treated as a failure.
                        int code = statusObj.optInt("code", -1);
                        if (code == 0) {
                            String string = jsonObject.optString("data");
                            ConfigLog.log("requestPrice() data = " + string);
                            if (TextUtils.isEmpty(string) || "null".equals(string)) {
                                ConfigLog.log("data is null, not need update config");
                                return "-1";
                            }
                            return string;
                        } else {
                            throw new RuntimeException(statusObj.optString("message"));
                        }
                    } else {
                        ConfigLog.log("error status is null");
                        throw new RuntimeException("error status is null");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> this.priceResult(s), throwable -> priceThrowable(throwable));
    }


    /**
     * 请求远程配置
     */
    @SuppressLint("CheckResult")
    private void requestRemoteConfig() {
        // With forceLocal no network request is made. In remote-priority mode request() did not
        // read locally, so the local read happens here; in other modes it has already run.
        if (forceLocal) {
            if (isRemotePriority()) {
                requestLocalConfig();
            }
            return;
        }
        String version = ConfigUtils.getConfigVersion(context);
        String configName = ConfigUtils.getConfigName(context);
        ConfigLog.log("request configVersion:" + version + " configName:" + configName);
        adApi.request(version, configName, sendConfigEventListener)
                .map(s -> {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.has("status")) {
                        JSONObject statusObj = jsonObject.optJSONObject("status");
                        int code = statusObj.optInt("code", -1);
                        if (code == 0) {
                            String string = jsonObject.optString("data");
                            ConfigLog.log("requestRemoteConfig() data = " + string);
                            if (TextUtils.isEmpty(string) || "null".equals(string)) {
                                ConfigLog.log("data is null, not need update config");
                                return "-1";
                            } else {
                                // When data is present it is also parsed as an object. A
                                // configVersion of 0, or none at all, means there is nothing to
                                // apply, so the cache stays untouched and "-1" goes to
                                // remoteResult().
                                JSONObject jsonData = jsonObject.optJSONObject("data");
                                int configVersion = jsonData.optInt("configVersion", 0);
                                if (configVersion == 0) {
                                    ConfigLog.log("version is 0, not need update config");
                                    return "-1";
                                }
                                // The cache file, version and name are written before switching to
                                // the main thread, so the next request sends the new version;
                                // configVersion 12, for example, is stored as "12". A write
                                // failure reaches remoteThrowable() as an error.
                                File file = getRemoteCacheFile();
                                BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
                                out.write(string.getBytes());
                                out.flush();
                                out.close();
                                ConfigUtils.setConfigVersion(context, configVersion + "");
                                String newConfigName = jsonObject.optJSONObject("data").optString("configName", "");
                                ConfigUtils.setConfigName(context, newConfigName + "");
                                return string;
                            }
                        } else {
                            throw new RuntimeException(statusObj.optString("message"));
                        }
                    } else {
                        ConfigLog.log("error status is null");
                        throw new RuntimeException("error status is null");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> this.remoteResult(s), throwable -> remoteThrowable(throwable));

    }


    public int getLoadStrategy() {
        return loadStrategy;
    }


    /**
     * Remote priority overrides the update bit: strategy 3 returns false, 2 or 6 return true, and
     * 4 returns false.
     */
    public boolean isUpdatePriority() {
        if ((loadStrategy & Builder.FLAG_REMOTE_PRIORITY) == Builder.FLAG_REMOTE_PRIORITY) {
            return false;
        }
        return (loadStrategy & Builder.FLAG_UPDATE_PRIORITY) == Builder.FLAG_UPDATE_PRIORITY;
    }

    @Override
    public void onSuccess() {
        requestPrice();
    }

    @Override
    public void onError(AdError adError) {

    }

    /**
     * In remote-priority mode with a network, the server is asked first and the local read runs
     * only as a fallback; without a network only the local read runs. Other modes read locally and
     * then ask the server, so listeners may get the local config and later the remote one.
     */
    public void request() {
        if (isRemotePriority()) {
            if (ConfigUtils.isNetworkAvailable(context)) {
                requestRemoteConfig();
            } else {
                requestLocalConfig();
            }
        } else {
            requestLocalConfig();
            requestRemoteConfig();
        }
        // Registers this object for the init callbacks that start the price request.
        AdHelper.initListener = this;


    }


    /**
     * Collects the APIs, config path and strategy for AdConfig. setAdApi() needs a non-null AdApi
     * because it reads that API's builder fields to create the matching price API.
     */
    public static class Builder {
        public static final int FLAG_REMOTE_PRIORITY = 0x00000001;
        public static final int FLAG_UPDATE_PRIORITY = 0x00000002;
        public static final int FLAG_LOAD_PRIORITY = 0x00000004;

        private AdApi adApi;
        private AdPriceApi adPriceApi;
        private boolean isUpdatePriority = true;
        private String localConfigPath;
        private boolean forceLocal = false;
        private Context context;
        private ISendConfigEventListener sendConfigEventListener;


        /**
         * 加载策略  default 是{@link Builder#FLAG_UPDATE_PRIORITY}
         * 例如 加载策略是更新优先
         * loadFlag = FLAG_UPDATE_PRIORITY | FLAG_LOAD_PRIORITY
         */
        private int loadFlag;

        /**
         * @param context 上下文
         */
        public Builder(Context context) {
            this.context = context;
            // -1 marks the strategy as unset; build() replaces it with FLAG_UPDATE_PRIORITY.
            this.loadFlag = -1;
        }

        public Builder forceLocalAdConfig() {
            forceLocal = true;
            return this;
        }

        @Deprecated
        public Builder isUpdatePriority(boolean isUpdatePriority) {
            // Passing true leaves the current flag unchanged; false overwrites any earlier
            // strategy with FLAG_LOAD_PRIORITY.
            if (!isUpdatePriority) {
                loadFlag = AdConfig.Builder.FLAG_LOAD_PRIORITY;
            }
            return this;
        }


        public Builder setAdApi(AdApi adApi) {
            this.adApi = adApi;
            generatePriceApi(adApi);
            return this;
        }

        private void generatePriceApi(AdApi adApi) {
            // The price API copies the country, app, version, debug, timeout and URL settings of
            // the config API, so both requests send the same parameters.
            adPriceApi = new AdPriceApi.Builder(context)
                    .setCuntry(adApi.builder.country)
                    .setGroupId(adApi.builder.groupId)
                    .setLiveDay(adApi.builder.liveDay)
                    .setPackageName(adApi.builder.packageName)
                    .setLanguage(adApi.builder.language)
                    .setPlatformVersion(adApi.builder.platformVersion)
                    .setVersionName(adApi.builder.versionName)
                    .setVersionCode(adApi.builder.versionCode)
                    .setMediaSource(adApi.builder.mediaSource)
                    .setProductionid(adApi.builder.productionid)
                    .setDebug(adApi.builder.isDebug)
                    .setTimeOut(adApi.builder.timeOut)
                    .setBaseUrl(adApi.builder.baseUrl)
                    .setBaseDebugUrl(adApi.builder.baseDebugUrl)
                    .build();
        }

        public Builder setLocalConfigPath(String configName) {
            this.localConfigPath = configName;
            return this;
        }

        public AdConfig build() {
            // An empty path falls back to the asset name "config.json".
            if (TextUtils.isEmpty(localConfigPath)) {
                localConfigPath = "config.json";
            }
            if(loadFlag == -1){
                loadFlag = Builder.FLAG_UPDATE_PRIORITY;
            }
            // The event listener is mandatory; building without it throws NullPointerException.
            if(null == sendConfigEventListener){
                throw new NullPointerException("sendConfigEventListener must set, use setSendConfigEventListener(ISendConfigEventListener sendConfigEventListener)");
            }
            AdConfig config = new AdConfig(context, adApi, adPriceApi, localConfigPath, loadFlag,sendConfigEventListener);
            // forceLocal goes through the setter because the field lives in FetchLocalConfig.
            config.setForceLocal(forceLocal);
            return config;
        }

        public Builder setLoadStrategy(int loadStrategy) {
            // Stores the value as given, with no check; flags combine with |, for example
            // FLAG_REMOTE_PRIORITY | FLAG_UPDATE_PRIORITY = 3.
            this.loadFlag = loadStrategy;
            return this;
        }


        public Builder setSendConfigEventListener(ISendConfigEventListener sendConfigEventListener) {
            this.sendConfigEventListener = sendConfigEventListener;
            return this;
        }

        /**
         * 加载策略标识，可以使用位运算进行组合
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Flag {
        }
    }

    /**
     * Checks the bits in the order remote, update, load: 3 gives "remote_first", 6 gives
     * "update_first", and 4, or any value with neither of the first two bits, gives "load_first".
     */
    public String getLoadStrategyDescribe() {
        String loadStrategy = "";
        if (isRemotePriority()) {
            loadStrategy = "remote_first";
        } else if ((this.loadStrategy & Builder.FLAG_UPDATE_PRIORITY) == Builder.FLAG_UPDATE_PRIORITY) {
            loadStrategy = "update_first";
        } else {
            loadStrategy = "load_first";
        }
        return loadStrategy;
    }
}
