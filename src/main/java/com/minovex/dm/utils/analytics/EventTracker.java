/*
 * Sends analytics events to the analytics core and to AppsFlyer. Every public track method funnels
 * into trackEventInternal, which first applies the privacy-policy check on the caller's thread.
 * Accepted events are sent on one background thread, so they go out one at a time in the order
 * they were accepted.
 */
package com.minovex.dm.utils.analytics;

import android.app.Application;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.minovex.common.analyze.Analyze;
import com.minovex.dm.base.App;
import com.minovex.dm.utils.AbTestUtils;
import com.minovex.dm.utils.PrefUtil;
import com.minovex.dm.utils.text.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sdk.abtest.core.AbTestManager;

public class EventTracker {
  private static ExecutorService executor = Executors.newSingleThreadExecutor();
  private static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";

  /**
   * Builds the analytics core at start; every event then carries the A/B group id and tag.
   */
  public static void init(Application app) {
    Analyze.Builder builder = new Analyze.Builder();
    builder.setFacebookId(FACEBOOK_APP_ID);
    builder.enableFirebase();
    builder.enableAppsFlyer(Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID));
    builder.setAbTestGroupID(AbTestManager.getInstance().getGroupId(app));
    builder.setAbTestTag(AbTestUtils.getGroup());
    builder.build(app);
    Analyze.appLaunch();
  }

  public static void track(final String event) {
    trackWithValue(event, null, null);
  }

  public static void trackEventInternal(final String event,

      final String label, final String value, final Bundle extras) {
    // 隐私政策弹窗尚未处理时，只上报 dlg_policy 事件
    if (PrivacyPolicy.isRequired() && !"dlg_policy".equals(event)
        && PrefUtil.getBoolean(PrivacyPolicy.KEY_SHOW_PRIVACY_POLICY, true)) {
      return;
    }

    // Null or "null" event names are dropped on the worker thread, and a missing label or value
    // becomes "", so a bundle-only event maps "" to "" in eventValue.
    executor.submit(() -> {
      try {
        if (StringUtils.isEmptyOrNull(event)) {
          return;
        }
        String l = label;
        String v = value;
        if (l == null) {
          l = "";
        }
        if (v == null) {
          v = "";
        }

        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(l, v);

        if (extras != null) {
          // Each extra is rewritten in place as its string form, which changes the caller's
          // Bundle, and copied into the AppsFlyer map; a null extra value throws
          // NullPointerException, which is caught below, and the event is dropped.
          for (String key : extras.keySet()) {
            String value1 = extras.get(key).toString();
            extras.putString(key, value1);
            eventValue.put(key, value1);
          }
        }

        Analyze.trackUI(event, l, v, extras);
        AppsFlyerLib.getInstance().trackEvent(App.getContext(), event, eventValue);
      } catch (Exception e) {
        e.printStackTrace();
        Log.v("syc", "exception: " + e.toString());
      }
    });
  }

  /**
   * Label-only events carry the value "none" rather than an empty string.
   */
  public static void trackWithLabel(final String event, final String label) {
    trackWithValue(event, label, "none");
  }


  public static void trackWithValue(final String event, final String label, final String value) {
    trackEventInternal(event, label, value, null);
  }

  public static void trackWithBundle(final String event, final Bundle extras) {
    trackEventInternal(event, null, null, extras);
  }

}
