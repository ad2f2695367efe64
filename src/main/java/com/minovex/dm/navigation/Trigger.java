/*
 * Declares a single no-argument action, usable as a lambda target.
 */
package com.minovex.dm.navigation;

public interface Trigger {
    void trigger();
}
