package com.minovex.adsdk.adsdk_lib.notify;

/**
 * TimerOut and TimerOutNotRetry differ in whether the request may be retried.
 */
public enum ErrorCode {
    None,

    NotFill,        //网络正常，没广告填充
    NetWorkError,   //网络错误
    TimerOut,       //超时，可重试
    TimerOutNotRetry,//超时，不可重试
    Frenquent,      //请求太过频繁
    ServerError,    //服务器错误
    Other,          //其他，比如第三方的错误码
}
