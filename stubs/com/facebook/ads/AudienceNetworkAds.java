// Stand-in for Facebook Audience Network: AudienceNetworkAds (initialisation, reported asynchronously).
package com.facebook.ads;

import android.content.Context;

import standin.PlaceholderAd;

public class AudienceNetworkAds {
    private static boolean initialized;

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public static class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            PlaceholderAd.later(() -> {
                initialized = true;
                if (listener != null) {
                    // Initialisation always reports success here, unlike Audience Network, which
                    // can report a failed initialisation through the same result.
                    listener.onInitialized(new InitResult(true, "Initialized"));
                }
            });
        }
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static class InitResult {
        private final boolean success;
        private final String message;

        InitResult(boolean success, String message) {
            this.success = success;
            this.message = message;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }
    }
}
