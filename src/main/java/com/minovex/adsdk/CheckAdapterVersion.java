/*
 * Sends a DingTalk text message that mentions the people listed in the bundled
 * "dingtalk_people.json" asset for the running app. getPeopleFromAssets reads the asset on an IO
 * thread and passes its text to sendRequest on the main thread. sendRequest builds the body with
 * postDingTalkBody, which picks the mention list through getAssetArray by package name, and takes
 * the token from the same text with getTokenFromAsset. The class is a lazily created singleton
 * reached through getInstance.
 */
package com.minovex.adsdk;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.util.LogUtil;
import com.minovex.adsdk.network.DingTalkApi;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckAdapterVersion {
    /**
     * Filled only by initVersion, keyed by each platform's name and holding a version string for
     * it.
     */
    private Map<String, String> adapterLimitVersion;
    final String
            SUDO_PACKAGE = "easy.sudoku.puzzle.solver.free",
            KJV_PACKAGE = "kjv.bible.kingjamesbible",
            QBLOCK_PACKAGE = "puzzle.blockpuzzle.cube.relax",
            SOLATAIRE_PACKAGE = "beetles.puzzle.solitaire",
            PBN_GOOGLE_PACKAGE = "paint.by.number.pixel.art.coloring.drawing.puzzle",
            PBN_CN_PACKAGE = "paint.by.number.pixel.art.coloring.drawing.puzzle";

    static CheckAdapterVersion instance;
    final static String TAG = "ADSDK_CheckAdapterVersion";

    private boolean mEnableCheck = true;

    static final String NOTIFY_FILE_NAME = "dingtalk_people.json";
    final static String RELEASE_NOTE_ADDRESS = "https://docs.example/adsdk/ReleaseNote.md";

    private CheckAdapterVersion() {
    }

    /**
     * Tests the package name against three substrings in a fixed order, and the first match wins.
     * A package containing none of them, or an asset lacking the chosen key, gives null, which
     * postDingTalkBody treats as nobody to notify.
     */
    private JSONArray getAssetArray(JSONObject json) {
        String packageName = AdHelper.getApplication().getPackageName();
        JSONArray array = null;
        if (packageName.contains("easy.sudoku.puzzle.solver.free")) {
            array = json.optJSONArray("sudo");
        } else if (packageName.contains("puzzle.blockpuzzle.cube.relax")) {
            array = json.optJSONArray("qblock");
        } else if (packageName.contains("beetles.puzzle.solitaire")) {
            array = json.optJSONArray("solataire");
        }
        return array;
    }


    /**
     * The null test is repeated inside the class lock so that two threads that both saw null on
     * the first test create only one instance.
     */
    public static CheckAdapterVersion getInstance() {
        if (instance == null) {
            synchronized (CheckAdapterVersion.class) {
                if (instance == null) {
                    instance = new CheckAdapterVersion();
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    private void getPeopleFromAssets(String logInfo) {
        // The asset is opened inside the emitter, so a missing file becomes an error event,
        // printed by the subscriber's error handler, rather than an exception in the caller.
        Observable.create((ObservableEmitter<InputStream> emitter) -> {
            InputStream is = AdHelper.getApplication().getResources().getAssets().open(NOTIFY_FILE_NAME);
            emitter.onNext(is);
            emitter.onComplete();
        }).map(inputStream -> {
            byte[] buff = new byte[1024];
            StringBuilder assetContentStr = new StringBuilder();
            int len = 0;
            // Stops once read returns 0 or less, and decodes each chunk of up to 1024 bytes with
            // the platform default charset.
            while ((len = inputStream.read(buff)) > 0) {
                assetContentStr.append(new String(buff, 0, len));
            }
            inputStream.close();
            return assetContentStr.toString();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // Runs on the main thread after the read finished on an IO thread; empty text
                    // stops here, so no request is made.
                    if (TextUtils.isEmpty(s)) {
                        LogUtil.i(TAG, "error, asset content is empty");
                        return;
                    }
                    sendRequest(s, logInfo);
                }, Throwable::printStackTrace);
    }

    /**
     * Returns the "token" string field, or "" when the field is absent or the text is not a JSON
     * object.
     */
    private String getTokenFromAsset(String assetContent) {
        try {
            JSONObject json = new JSONObject(assetContent);
            return json.optString("token", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds the table only on the first call; later calls keep the existing map.
     */
    private void initVersion() {
        if (adapterLimitVersion == null) {
            adapterLimitVersion = new HashMap<>();
            adapterLimitVersion.put(Platform.TIKTOK.name, "2.1.5.0");
            adapterLimitVersion.put(Platform.VUNGLE.name, "6.4.11.5");
            adapterLimitVersion.put(Platform.IRONSOURCE.name, "6.10.2.4");
            adapterLimitVersion.put(Platform.UNITY.name, "3.4.0.2");
            adapterLimitVersion.put(Platform.APPLOVIN.name, "9.11.4.1");
            adapterLimitVersion.put(Platform.MOPUB.name, "5.8.0.13");
            adapterLimitVersion.put(Platform.ADMOB.name, "18.1.1.8");
            adapterLimitVersion.put(Platform.FACEBOOK.name, "5.6.0.4");
            adapterLimitVersion.put(Platform.INMOBI.name, "7.3.0.7");
            adapterLimitVersion.put(Platform.FYBER.name, "7.5.0.1");
            adapterLimitVersion.put(Platform.CRITEO.name, "3.3.0.0");
            adapterLimitVersion.put(Platform.CHARTBOOST.name, "7.5.0.4");
            adapterLimitVersion.put(Platform.MINTEGRAL.name, "13.0.41.1");
            adapterLimitVersion.put(Platform.AMAZON.name, "5.9.0.3");
            adapterLimitVersion.put(Platform.YANDEX.name, "2.113.2");
        }
    }

    /**
     * Builds the DingTalk text message body that mentions the people listed in the asset for this app.
     *
     * @param assetContent content of the notify asset file
     * @param logInfo extra text appended to the message
     * @return the message JSON, or an empty string if there is nobody to notify or building fails
     */
    private String postDingTalkBody(String assetContent, String logInfo) {
        try {
            JSONObject root = new JSONObject();
            root.put("msgtype", "text");
            JSONObject text = new JSONObject();
            LogUtil.i(TAG, "postDingTalkBody()  assetString length = " + assetContent.length());
            JSONObject json = new JSONObject(assetContent);
            JSONArray phoneArray = getAssetArray(json);
            if (phoneArray == null || phoneArray.length() == 0) {
                LogUtil.i(TAG, "asssert  content empty, not have phone numbers");
                return "";
            }
            StringBuffer buffer = new StringBuffer();
            JSONArray phoneJsonArray = new JSONArray();
            int len = phoneArray.length();
            for (int i = 0; i < len; i ++) {
                Object obj = phoneArray.get(i);
                // A non-string element makes this cast throw; the catch below then returns "" and
                // no message body is built.
                String phoneNumber = (String) obj;
                // Example: elements "a" and "b" give content starting "@a   @b    Android
                // packagename = ", followed by the package name, the app version, logInfo and the
                // release note address.
                buffer.append("@").append(phoneNumber).append("   ");
                phoneJsonArray.put(phoneNumber);
            }

            String pName = AdHelper.getApplication().getPackageName();

            buffer.append(" Android   packagename = ").append(pName)
                    .append("  adsdk_version = 3.4.9   app_version = ")
                    .append(AdHelper.getInstance().getAppVersion())
                    .append("  ").append(logInfo)
                    .append("    ReleaseNote : " + RELEASE_NOTE_ADDRESS);
            text.put("content", buffer.toString());
            LogUtil.i(TAG, "postDingTalkBody()  content = " + text.optString("content", ""));
            root.put("text", text);

            // "isAtAll" is false and "atMobiles" lists the same entries already written as "@"
            // tokens in the text, so only those entries are mentioned.
            JSONObject object = new JSONObject();
            object.put("isAtAll", false);
            object.put("atMobiles", phoneJsonArray);
            root.put("at", object);
            return root.toString();
        }catch (Exception e) {
            LogUtil.e(TAG, "postDingTalkBody() exception = " + e.getMessage());
            return "";
        }
    }

    @SuppressLint("CheckResult")
    private void sendRequest(String assetContent, String logInfo) {
        // The body and the token are both built before the request and may each be "". The
        // subscriber prints any request error.
        new DingTalkApi().request(postDingTalkBody(assetContent, logInfo), getTokenFromAsset(assetContent))
                .subscribe(result -> {
                    LogUtil.i(TAG, "dingCallBack() result = " +result);
                }, Throwable::printStackTrace);
    }


    public boolean checkMinSupportVersion(Platform platform, String version) {
        return true;
    }

}
