package com.minovex.dm.utils.analytics;

import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.minovex.common.analyze.Analyze;
import com.minovex.dm.base.App;
import com.minovex.dm.utils.text.StringUtils;
import com.minovex.library.base.d_2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A single-thread executor keeps events in submission order and off the caller's thread.
 */
public class EventTracker {
  private static ExecutorService executor = Executors.newSingleThreadExecutor();

  public static void track(final String event) {
    trackWithValue(event, null, null);
  }

  public static void trackEventInternal(final String event,

      final String label, final String value, final Bundle extras) {
    // 隐私政策弹窗尚未处理时，只上报 dlg_policy 事件
    if (PrivacyPolicy.isRequired() && !"dlg_policy".equals(event)
        && d_2.a("key_show_privacy_policy", true)) {
      return;
    }

    // Extras are converted to strings in place, so the caller's Bundle is modified.
    executor.submit(() -> {
      try {
        // Events named "null" or empty are dropped.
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
        // Null label and value become "", so a bare track() stores the key "" with the value "".
        eventValue.put(l, v);

        if (extras != null) {
          for (String key : extras.keySet()) {
            // Throws if a stored value is null; the catch then drops the whole event.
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
