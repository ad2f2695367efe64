// Stand-in for the Vungle SDK: only the members adsdk_lib calls.
package com.vungle.warren;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import standin.PlaceholderAd;

public class Vungle {
    private static Context context;
    private static final Set<String> loaded = new HashSet<>();

    /**
     * The app id is not checked and init always succeeds, where the Vungle SDK reports a failed
     * start through onError.
     */
    public static void init(String appId, Context ctx, InitCallback callback) {
        context = ctx;
        PlaceholderAd.later(callback::onSuccess);
    }

    public static void loadAd(String id, LoadAdCallback callback) {
        PlaceholderAd.later(() -> {
            loaded.add(id);
            callback.onAdLoad(id);
        });
    }

    public static boolean canPlayAd(String id) {
        return loaded.contains(id);
    }

    /** The ad ends completed when the user closes the placeholder. */
    public static void playAd(String id, AdConfig config, PlayAdCallback callback) {
        if (!loaded.remove(id)) {
            callback.onError(id, new IllegalStateException("ad not loaded: " + id));
            return;
        }
        PlaceholderAd.showFullScreen(context, () -> callback.onAdStart(id), () -> callback.onAdEnd(id, true, false));
    }
}
