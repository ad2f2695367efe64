/*
 * Callback that receives config text; local tells whether the text came from the local read.
 */
package com.minovex.adsdk.config;

public interface IConfigChangeListener {
    void change(boolean local, String config);
}
