/*
 * Maps Facebook-style errors to ErrorCode values, by numeric code first or by message text.
 * Anything it does not recognize goes to the common helper's case-insensitive text matching.
 */
package com.minovex.adsdk.adsdk_lib.impl.errorcode_helper;

import com.minovex.adsdk.adsdk_lib.notify.ErrorCode;

public class FacebookErrorHelper {
    public static ErrorCode GetErrorCodeFromMsg(String erroMsg)
    {
        // This matching is case-sensitive, unlike the common helper. erroMsg must not be null
        // here, because indexOf on null throws.
        if(erroMsg.indexOf("Server Error") >= 0)
        {
            return ErrorCode.ServerError;
        }
        else if(erroMsg.indexOf("Internal Error") >= 0)
        {
            return ErrorCode.ServerError;
        }
        else if(erroMsg.indexOf("frequently") >= 0)
        {
            return ErrorCode.Frenquent;
        }
        return  CommonErrorHelper.GetErrorCodeFromMsg(erroMsg);
    }

    // 错误码: 1000 网络错误, 1001 无填充, 1002 请求过于频繁, 2000/2001 服务器错误
    public static ErrorCode GetErrorCodeFromMsg(String erroMsg, int errorCode)
    {

        // Codes outside 1000–1002 and 2000–2001 fall back to the message text. For example, code 3
        // with "No fill" gives NotFill. ToutiaoRewardView also relies on this overload.
        if(errorCode == 1001)
        {
            return ErrorCode.NotFill;
        }
        else if(errorCode == 1002)
        {
            return ErrorCode.Frenquent;
        }
        else if(errorCode == 2000)
        {
            return ErrorCode.ServerError;
        }
        else if(errorCode == 2001)
        {
            return ErrorCode.ServerError;
        }
        else if(errorCode == 1000)
        {
            return ErrorCode.NetWorkError;
        }
        return CommonErrorHelper.GetErrorCodeFromMsg(erroMsg);
    }

    public static String getEventMsgFromCode(int interException) {
        // Returns an empty string for every input.
        return "";
    }
}
