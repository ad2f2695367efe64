/*
 * Loads ad configuration and drives the ad SDK. loadAdConfig either reuses a cached config file or
 * fetches fresh config through initConfig, and both paths end in initSdk, which starts the SDK and
 * loads the splash slot. Each fetched config is written back to the cache file, and its save time
 * in preferences decides when the next fetch is due. The show methods check slot validity and, for
 * interstitials, a 30-second gap kept in lastShowTime, then install a listener proxy before
 * calling show.
 */
package com.minovex.dm.utils.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.minovex.adsdk.MinovexAd;
import com.minovex.adsdk.common.IADListener;
import com.minovex.adsdk.common.IEventListener;
import com.minovex.adsdk.common.IInitListener;
import com.minovex.adsdk.common.util.AdError;
import com.minovex.adsdk.config.AdConfig;
import com.minovex.adsdk.config.IConfigChangeListener;
import com.minovex.adsdk.network.AdApi;
import com.minovex.dm.base.App;
import com.minovex.dm.observe.SimpleObserver;
import com.minovex.dm.utils.CacheDirUtils;
import com.minovex.dm.utils.PrefUtil;
import com.minovex.dm.utils.analytics.EventTracker;

import app.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Random;

import sdk.abtest.core.AbTestManager;
import sdk.abtest.core.util.HttpUtils;
import sdk.abtest.core.util.StreamUtils;

public class AdsManager {

  /**
   * Time at which an interstitial last actually appeared; it is zero at start, so the first
   * request passes the 30-second check.
   */
  private static long lastShowTime;

  /**
   * Builds the config API client and config object, registers a change listener and starts the
   * request; every config delivered to the listener both starts the SDK and replaces the cache
   * file.
   */
  private static void initConfig(Application app, File localFile) {

    AdApi.Builder adApiBuilder = new AdApi.Builder(app);
    adApiBuilder.setPackageName(App.getAppPackageName());
    adApiBuilder.isDebug(false);
    adApiBuilder.setGroupId(AbTestManager.getInstance().getGroupId(App.getContext()));
    adApiBuilder.setUseCmsTest(false);
    adApiBuilder.isUseV3(true);
    // The base URL setting points the config requests at another server (the stand-in on loopback).
    if (!TextUtils.isEmpty(System.getProperty(HttpUtils.BASE_URL_SETTING))) {
      adApiBuilder.setBaseUrl(System.getProperty(HttpUtils.BASE_URL_SETTING));
    }
    AdApi api = adApiBuilder.build();

    AdConfig.Builder builder = new AdConfig.Builder(app);
    builder
        .setAdApi(api)
        .setSendConfigEventListener(EventTracker::trackWithBundle)
        .setLoadStrategy(4)
        .setLocalConfigPath("config/ad_config.json");

    AdConfig adConfig = builder.build();
    adConfig.addConfigChangeListener(
        new IConfigChangeListener() {
          @Override
          public void change(boolean first, String json) {
            initSdk(app, first, json);
            // Creates the cache directory on first write, because FileOutputStream does not create
            // missing parent directories.
            if (!localFile.getParentFile().exists()) {
              localFile.getParentFile().mkdirs();
            }
            try {
              // The save time is stored only after the write returns normally, so a failed write
              // leaves the previous time and the age check in loadAdConfig as they were.
              StreamUtils.writeString(json, new FileOutputStream(localFile));
              PrefUtil.putLong("key_bp_local_ad_cache_fn", System.currentTimeMillis());
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
    adConfig.request();
  }

  public static void preload(String slotId) {
    try {
      loadAd(slotId, null);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }

  public static void loadAdConfig(Application app) {
    File localFile =
        new File(CacheDirUtils.getCacheDir(app, "cacheCaa"), "localAda");

    Random random = new Random();
    int random1 = random.nextInt(60);
    // A missing save time reads as 0, which makes diffTime the whole epoch time and forces a
    // fetch.
    long lastCacheTime = PrefUtil.getLong("key_bp_local_ad_cache_fn", 0L);
    long diffTime = System.currentTimeMillis() - lastCacheTime;
    // 本地配置缓存有效期：5 小时外加 1~60 分钟的随机时长
    boolean needUpdate = diffTime > (random1 + 1) * 60 * 1000 + 18000000L;

    if (needUpdate || !localFile.exists()) {
      initConfig(app, localFile);
    }
    else {
      // Reads the cache on an IO thread and starts the SDK on the main thread; a read failure goes
      // down the observer's error path, so neither branch of onNext runs.
      Observable.just("")
          .subscribeOn(Schedulers.io())
          .map(
              input -> {
                FileInputStream inputStream = new FileInputStream(localFile);
                return StreamUtils.readString(inputStream, "UTF-8");
              })
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
              new SimpleObserver<String>() {
                @Override
                public void onNext(String json) {
                  if (TextUtils.isEmpty(json)) {
                    AdsManager.initConfig(app, localFile);
                  }
                  else {
                    AdsManager.initSdk(app, true, json);
                  }
                }
              });
    }
  }

  public static void setMainActivity(Activity activity) {
    MinovexAd.setMainActivity(activity);
  }

  /**
   * Starts the SDK with the config JSON, forwards its events to EventTracker and loads the
   * "splash" slot as soon as init succeeds; the first flag from the caller is passed through
   * unchanged.
   */
  private static void initSdk(Application app, boolean first, String json) {
    Log.v("syc", "initSdk");
    MinovexAd.init(
        app,
        json,
        false,
        true,
        new IInitListener() {
          @Override
          public void onError(AdError error) {
            Log.v("syc", "ads on error");
            Logger.logWarn("MinovexAd init fail", error.getCode(), error.getMsg());
          }

          @Override
          public void onSuccess() {
            Logger.logDebug("MinovexAd init success");
            Log.v("syc", "ads init success");
            MinovexAd.load("splash");
          }
        },
        new IEventListener() {
          @Override
          public void sendEvent(String type, Bundle bundle) {
            Log.v("syc", "send" + type + "-------" + bundle);
            EventTracker.trackWithBundle(type, bundle);
          }
        },
        first,
        "load_first");
  }

  /**
   * Sets the slot's listener before loading so that load callbacks reach it; any throwable from
   * the SDK is printed and swallowed.
   */
  public static void loadAd(String slotId, IADListener adListener) {
    try {
      MinovexAd.setADListener(slotId, adListener);
      MinovexAd.load(slotId);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }

  public static boolean isValid(String slotId) {
    try {
      return MinovexAd.isValid(slotId, false, "");
    } catch (Throwable throwable) {
      throwable.printStackTrace();
      return false;
    }
  }

  /**
   * Returns silently when the slot is not ready, so the caller's listener receives no callback at
   * all.
   */
  public static void showRewardedAd(
      Activity activity, String slotId, IADListener listener, final String source) {
    if (!isValid(slotId)) {
      return;
    }
    MinovexAd.setADListener(
        slotId,
        new ADListenerProxy(listener) {
          // Holds the reward back: onRewardedVideoCompleted only records completion, and the
          // caller hears of it after onADClose, at most once thanks to closed. Completion then
          // close forwards close then completed; a close without completion forwards only close.
          private boolean completed;
          private boolean closed;

          @Override
          public void onADClose(String s) {
            super.onADClose(s);
            if (completed) {
              if (!closed) {
                closed = true;
                super.onRewardedVideoCompleted(s);
              }
            }
          }

          @Override
          public void onRewardedVideoCompleted(String s) {
            completed = true;
          }
        });
    MinovexAd.show(slotId, "");
  }

  /**
   * Returns false when a gate refuses the request; otherwise it returns true, even when show
   * throws, because the catch falls through to the return.
   */
  public static boolean showInterstitial(
      String slotId, final String source, IADListener listener, String tag) {
    try {
      // For these three sources nothing is shown until the key_edit_first_image preference is
      // true.
      if ("splash".equals(source) || "enter".equals(source) || "switch_color".equals(source)) {
        if (!PrefUtil.getBoolean("key_edit_first_image", false)) {
          return false;
        }
      }
      // With the last show at 100,000 ms, a request at 125,000 ms (25 s later) is refused, and one
      // at 130,000 ms is allowed.
      if (System.currentTimeMillis() - lastShowTime
          < 30000L) {
        return false;
      }
      else {
        if ("enterEdit".equals(slotId)) {
          EventTracker.trackWithValue("v_interstitial", "ad_try_show", source);
        }
      }

      if (!isValid(slotId)) {
        return false;
      }
      else {
        if ("enterEdit".equals(slotId)) {
          EventTracker.trackWithValue("v_interstitial", "ad_should_show", source);
        }
      }

      // lastShowTime is stamped when the ad really appears, so a show that never happens does not
      // start the 30-second wait.
      MinovexAd.setADListener(
          slotId,
          new ADListenerProxy(listener) {
            @Override
            public void onADShow(final String s) {
              super.onADShow(s);
              lastShowTime = System.currentTimeMillis();
              if ("enterEdit".equals(slotId)) {
                EventTracker.trackWithValue("v_interstitial", "ad_show", source);
              }
            }
          });
      MinovexAd.show(slotId, "");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return true;
  }

  public static void closeAd(String slotId) {
    MinovexAd.close(slotId);
    MinovexAd.setADListener(slotId, null);
  }

}
