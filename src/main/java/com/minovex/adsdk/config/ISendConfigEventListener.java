/*
 * Takes an event name and its parameters in a Bundle, one call per event.
 */
package com.minovex.adsdk.config;

import android.os.Bundle;

/**
 * Receives the config events (user_info, config_update_status).
 */
public interface ISendConfigEventListener {
    void sendEvent(String event, Bundle bundle);
}
