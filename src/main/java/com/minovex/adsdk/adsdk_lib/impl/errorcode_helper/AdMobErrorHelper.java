/*
 * Converts AdMob numeric error codes into ErrorCode values. Codes it does not map fall back to
 * matching the message text, and getErrorReason turns a code into readable text.
 */
package com.minovex.adsdk.adsdk_lib.impl.errorcode_helper;

import com.minovex.adsdk.adsdk_lib.notify.ErrorCode;

public class AdMobErrorHelper {
    public static ErrorCode GetErrorCodeFromMsg(String erroMsg)
    {
        return CommonErrorHelper.GetErrorCodeFromMsg(erroMsg);
    }

    /**
     * ERROR_CODE_INTERNAL_ERROR = 0;
     * ERROR_CODE_INVALID_REQUEST = 1;
     * ERROR_CODE_NETWORK_ERROR = 2;
     * ERROR_CODE_NO_FILL = 3;
     */
    public static ErrorCode GetErrorCodeFromMsg(String erroMsg, int errorCode)
    {
        // Only codes 0, 2 and 3 map directly. For example, code 1 (invalid request) with the
        // message "No fill" falls through and still gives NotFill.
        if(errorCode == 0)
        {
            return ErrorCode.ServerError;
        }
        else if(errorCode == 2)
        {
            return ErrorCode.NetWorkError;
        }
        else if(errorCode == 3)
        {
            return ErrorCode.NotFill;
        }

        return GetErrorCodeFromMsg(erroMsg);
    }

    public static String getEventMsgFromCode(int interException) {
        // Returns an empty string for every input.
        return "";
    }

    public static String getErrorReason(int errorNoCode) {
        switch (errorNoCode) {
            case 0:
                return "Internal Error";
            case 1:
                return "Invalid Request";
            case 2:
                return "Network Error";
            case 3:
                return "No Fill";
            // Unknown codes give an empty reason, not an error.
            default:
                return "";
        }
    }
}
