/*
 * Empty marker interface with no methods, so implementing it only tags a class with this type.
 */
package com.minovex.adsdk.common;

public interface UnProguard {
}
