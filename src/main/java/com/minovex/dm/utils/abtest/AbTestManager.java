package com.minovex.dm.utils.abtest;

import android.content.Context;
import android.os.Bundle;

import com.minovex.abtest.model.AbInitParams;
import com.minovex.dm.utils.analytics.EventTracker;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class AbTestManager {

  private static AbTestManager instance = null;

  private AbTestManager() {

  }

  /**
   * Lazily created singleton with double-checked locking.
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
      // The random value is discarded, so this call has no effect.
      new Random().nextInt(60);
    }

    // Returns the locally available experiment JSON, or null; the callbacks report only the
    // outcome of the remote fetch.
    String abTestJson = b.d.a.a_2.a().a(new AbInitParams()
            .setContext(context)
            .setDebug(isDebug)
            .setDefaultConfigFileName("abtest_config.json")
            .setProductionId("YOUR_AB_TEST_PRODUCTION_ID")
            .setRequestCallback(new b.d.a.a_2.a_3() {
              @Override
              public void a(String data) {
                // 拉取 ab 实验数据成功的回调
                EventTracker.trackWithValue("act_abtest_configuration", "state", "init");
              }

              @Override
              public void a(String errorCode, Bundle bundle) {
                // 拉取 ab 实验数据失败的回调
                EventTracker.trackWithValue("act_abtest_configuration", "state", "network_failure");
              }
            }));

    // With null JSON no AbTestData is built; parse errors are logged and swallowed.
    if (abTestJson != null) {
      try {
        JSONObject json = new JSONObject(abTestJson);
        // 获取实验信息
        JSONObject dataJson = json.optJSONObject("data");

        String identity = b.d.a.b.a_2.a(abTestJson);
        String serverTag = b.d.a.b.a_2.b(abTestJson);

        new AbTestData(dataJson, identity, serverTag);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

  }

}
