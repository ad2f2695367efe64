/*
 * Sends AppLovin message mapping to the common helper and returns no event message.
 */
package com.minovex.adsdk.adsdk_lib.impl.errorcode_helper;

import com.minovex.adsdk.adsdk_lib.notify.ErrorCode;

public class AppLovinErrorHelper {
    public static ErrorCode GetErrorCodeFromMsg(String erroMsg)
    {
        return CommonErrorHelper.GetErrorCodeFromMsg(erroMsg);
    }

    public static String getEventMsgFromCode(int interException) {
        return "";
    }
}
