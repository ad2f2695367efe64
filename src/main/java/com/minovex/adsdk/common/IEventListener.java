/*
 * Gets each event as a type string with a Bundle of parameters.
 */
package com.minovex.adsdk.common;

import android.os.Bundle;

/**
 * The app's analytics sink for the SDK's events.
 */
public interface IEventListener {
    void sendEvent(String type, Bundle bundle);
}
