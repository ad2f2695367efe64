/*
 * Process-wide holder for the application context and config string, set once by the first
 * initialize call. That call also starts the bidding library on a background thread, and the
 * bidder later reads the config and context through the static getters.
 */
package com.facebook.tapjoy.context;

import android.content.Context;

import com.facebook.biddingkit.logging.BiddingKit;
import com.facebook.tapjoy.util.AdvertisingUtils;
import com.facebook.tapjoy.util.ThreadPools;

/**
 * Application context.
 */
public class SdkContext {

  private static volatile Context context;
  private static volatile String config;
  private static boolean initialized;

  public static synchronized void initialize(Context context) {
    initializeWithConfig(context, "");
  }

  public static String getConfig() {
    return config;
  }

  public static synchronized void initializeWithConfig(final Context context, final String config) {
    // Later calls are ignored, even with a different config or a null context.
    if (initialized) {
      return;
    }

    if (context == null) {
      throw new IllegalArgumentException("Missing Context");
    }

    // Stored as the application context so that it outlives any activity passed in.
    SdkContext.context = context.getApplicationContext();
    initialized = true;
    SdkContext.config = config;
    // Runs off the calling thread because it fetches the advertising id, which must not be read on
    // the main thread.
    ThreadPools.backgroundExecutor.execute(
        new Runnable() {
          @Override
          public void run() {
            BiddingKit.init(
                context,
                AdvertisingUtils.getAdvertisingId(context),
                "0.5.0",
                config);
          }
        });
  }

  public static synchronized void setDebug(boolean debug) {
    BiddingKit.setDebug(debug);
  }

  public static Context getContext() {
    return context;
  }
}
