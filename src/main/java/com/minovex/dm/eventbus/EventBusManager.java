/*
 * Wraps EventBus.getDefault, so every poster and subscriber that goes through here shares one
 * process-wide bus instance.
 */
package com.minovex.dm.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's one event bus, the default one, which PatternDialog also uses directly.
 */
public class EventBusManager {

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }
}
