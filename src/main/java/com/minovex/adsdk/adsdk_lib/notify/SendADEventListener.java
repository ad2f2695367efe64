/*
 * Receives named events with Bundle data and string user properties; annotated arguments must be
 * non-null.
 */
package com.minovex.adsdk.adsdk_lib.notify;

import android.os.Bundle;
import androidx.annotation.NonNull;

public interface SendADEventListener {
    public void sendEvent(@NonNull String name, Bundle value);
    public void setUserProperties(@NonNull String name, @NonNull String value);
}
