/*
 * Lazily created singleton that starts the A/B test SDK and builds an AbTestData from the
 * configuration it returns. initAbTest hands the context, debug flag and a bundled default config
 * file to the SDK's own manager. It routes the SDK's fetch success, fetch failure and event
 * callbacks to EventTracker. It then parses the JSON string that the init call returns
 * synchronously.
 */
package com.minovex.dm.utils.abtest;

import android.content.Context;
import android.os.Bundle;

import com.minovex.abtest.model.AbInitParams;
import com.minovex.dm.utils.analytics.EventTracker;

import java.util.Random;

import sdk.abtest.core.util.AbUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AbTestManager {

  private static AbTestManager instance = null;

  private AbTestManager() {

  }

  /**
   * Double-checked locking: the outer check skips the lock once an instance exists, and the inner
   * check stops two threads that both saw null from each creating one.
   */
  public static AbTestManager getInstance() {
    if (instance == null) {
      synchronized (AbTestManager.class) {
        if (instance == null) {
          instance = new AbTestManager();
        }
      }
    }
    return instance;
  }

  public void initAbTest(final Context context, final boolean isDebug) {

    if (!isDebug) {
      new Random().nextInt(60);
    }

    String abTestJson = sdk.abtest.core.AbTestManager.getInstance().init(new AbInitParams()
            .setContext(context)
            .setDebug(isDebug)
            .setDefaultConfigFileName("abtest_config.json")
            .setProductionId("YOUR_AB_TEST_PRODUCTION_ID")
            .setRequestCallback(new sdk.abtest.core.AbTestManager.RequestCallback() {
              @Override
              public void onSuccess(String data) {
                // 拉取 ab 实验数据成功的回调
                EventTracker.trackWithValue("act_abtest_configuration", "state", "init");
              }

              @Override
              public void sendEvent(String eventName, Bundle bundle) {
                EventTracker.trackWithBundle(eventName, bundle);
              }

              @Override
              public void onFailed() {
                // 拉取 ab 实验数据失败的回调
                EventTracker.trackWithValue("act_abtest_configuration", "state", "network_failure");
              }
            }));

    // A null result means there is nothing to parse; malformed JSON is printed and not rethrown.
    if (abTestJson != null) {
      try {
        JSONObject json = new JSONObject(abTestJson);
        // 获取实验信息
        JSONObject dataJson = json.optJSONObject("data");

        // Identity and server tag are read by the SDK helpers from the raw string, not from the
        // parsed object.
        String identity = AbUtils.getIdentity(abTestJson);
        String serverTag = AbUtils.getServerTag(abTestJson);

        new AbTestData(dataJson, identity, serverTag);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

  }

}
