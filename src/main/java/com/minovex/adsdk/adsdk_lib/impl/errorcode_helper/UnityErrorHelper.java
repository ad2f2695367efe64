/*
 * Returns an empty event message for every Unity error code.
 */
package com.minovex.adsdk.adsdk_lib.impl.errorcode_helper;

public class UnityErrorHelper {
    public static String getEventMsgFromCode(int interException) {
        return "";
    }
}
