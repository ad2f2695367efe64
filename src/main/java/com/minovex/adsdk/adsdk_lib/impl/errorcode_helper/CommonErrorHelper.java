/*
 * Turns error message text into ErrorCode values, sends per-platform lookups to the platform
 * helpers, and maps ErrorCode values back to short text.
 */
package com.minovex.adsdk.adsdk_lib.impl.errorcode_helper;

import androidx.annotation.NonNull;

import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.ErrorCode;

public class CommonErrorHelper {
    public static ErrorCode GetErrorCodeFromMsg(String erroMsg)
    {

        // Null or empty input gives None, which stays separate from Other for unrecognized text.
        if(null == erroMsg || erroMsg.length() == 0)
        {
            return ErrorCode.None;
        }
        // Lowercasing makes matching ignore case. The checks run in order and the first hit wins,
        // so "Network error: no fill" gives NotFill.
        erroMsg = erroMsg.toLowerCase();


        if(erroMsg.indexOf("no fill") >= 0)
        {
            return ErrorCode.NotFill;
        }
        else if(erroMsg.indexOf("network error") >= 0)
        {
            return ErrorCode.NetWorkError;
        }
        else if(erroMsg.indexOf("frequent") >= 0)
        {
            return ErrorCode.Frenquent;
        }


        return ErrorCode.Other;
    }

    public static ErrorCode GetErrorCodeFromMsg(ADPlatform platform, String erroMsg)
    {
        // Platforms without a branch here, Unity among them, use the generic text matching.
        if(platform == ADPlatform.AdMob)
        {
            return AdMobErrorHelper.GetErrorCodeFromMsg(erroMsg);
        }
        else if(platform == ADPlatform.FaceBook)
        {
            return FacebookErrorHelper.GetErrorCodeFromMsg(erroMsg);
        }
        else if(platform == ADPlatform.AppLovin)
        {
            return AppLovinErrorHelper.GetErrorCodeFromMsg(erroMsg);
        }

        return GetErrorCodeFromMsg(erroMsg);
    }

    public static String GetMsgFromMsg(ErrorCode errorcode)
    {
        // None, Other and any value not listed give an empty string.
        if(errorcode == ErrorCode.NotFill)
        {
            return "No Fill";
        }
        else if(errorcode == ErrorCode.NetWorkError)
        {
            return "Network Error";
        }
        else if(errorcode == ErrorCode.Frenquent)
        {
            return "Frequent";
        }
        else if(errorcode == ErrorCode.ServerError)
        {
            return "Server error";
        }
        else if(errorcode == ErrorCode.TimerOutNotRetry)
        {
            return "严重timeout";
        }

        return "";
    }

    public static String getEventMsgFromCode(@NonNull ADPlatform platform, int interException) {
        // Every helper reached here returns an empty string, so the result is empty for any
        // platform.
        switch (platform) {
            case FaceBook:
                return FacebookErrorHelper.getEventMsgFromCode(interException);
            case AdMob:
                return AdMobErrorHelper.getEventMsgFromCode(interException);
            case Unity:
                return UnityErrorHelper.getEventMsgFromCode(interException);
            case AppLovin:
                return AdMobErrorHelper.getEventMsgFromCode(interException);
            default:
                return "";
        }
    }

}
