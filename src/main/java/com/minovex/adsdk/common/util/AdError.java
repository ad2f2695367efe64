/*
 * Codes run 1 to 19 in declaration order; the detail message starts empty.
 */
package com.minovex.adsdk.common.util;

/**
 * SDK errors. Callers compare them with ==, so extra() keeps the constant and only sets its
 * detail message.
 */
public enum AdError {
    NoFill(1),
    NetwrokError(2),
    AdIsLoading(3),
    AdLoadFail(4),
    AdLoadFail_FB_TOO_FREQUENCY(5),
    AdNotAvailable(6),
    AdShowFail(7),
    AdTypeMismatch(8),
    AdTypeNotSupport(9),
    AdgroupAllFail(10),
    EmptyAdgoups(11),
    EmptyAdunits(12),
    InvalidAd(13),
    JustError(14),
    NoValidAdunit(15),
    PlatformInitFail(16),
    Timeout(17),
    WeakRefActivityNull(18),
    Wtf(19);

    private final int code;
    private String msg = "";

    AdError(int code) {
        this.code = code;
    }

    /**
     * Overwrites the detail on the shared constant and returns it for chaining, so the last detail
     * set is what every later getMsg sees.
     */
    public AdError extra(String msg) {
        this.msg = msg;
        return this;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Example: NoFill with detail "x" gives "NoFill:x"; with an empty or null detail, just
     * "NoFill".
     */
    public String getErrorMessageForFirebase() {
        return msg == null || msg.isEmpty() ? name() : name() + ":" + msg;
    }
}
