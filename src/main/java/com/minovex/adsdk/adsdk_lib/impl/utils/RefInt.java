/*
 * Holds one public int that callers read and write directly, with no synchronization.
 */
package com.minovex.adsdk.adsdk_lib.impl.utils;

/**
 * A mutable int holder that lets a callee hand a number back to its caller; it starts out 0.
 */
public class RefInt {
    public int iValue;
    public RefInt()
    {
        iValue = 0;
    }
}
