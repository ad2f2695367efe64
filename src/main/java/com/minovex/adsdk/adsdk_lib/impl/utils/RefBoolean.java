/*
 * Mutable boolean holder, false when created, for passing a result out through an argument.
 */
package com.minovex.adsdk.adsdk_lib.impl.utils;

public class RefBoolean {
    public boolean bValue;
    public RefBoolean()
    {
        bValue = false;
    }
}
