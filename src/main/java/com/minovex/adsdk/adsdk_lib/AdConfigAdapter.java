/*
 * Wraps an AdConfig so a caller can register a two-argument change listener, and forwards each
 * change the config reports to that listener's change method.
 */
package com.minovex.adsdk.adsdk_lib;

import com.minovex.adsdk.config.AdConfig;

final class AdConfigAdapter {

    private AdConfig adConfig;

    protected AdConfigAdapter(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    protected void addConfigChangeListener(ConfigChangeListener changeListener) {
        adConfig.addConfigChangeListener(changeListener::change);
    }

    public interface ConfigChangeListener {

        void change(boolean isLocal, String string);
    }
}
