// Stand-in for the Facebook core SDK (com.facebook.appevents.AppEventsLogger): sends nothing anywhere; it
// keeps the events it is given, in order, so a run or a test can read them back.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AppEventsLogger {
    /** Every logger's events, as name and parameters (which may be null). */
    public static final List<Map.Entry<String, Bundle>> events = Collections.synchronizedList(new ArrayList<>());

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        events.add(new AbstractMap.SimpleImmutableEntry<>(eventName, parameters));
    }
}
