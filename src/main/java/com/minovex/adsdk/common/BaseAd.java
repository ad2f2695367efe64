/*
 * Wraps a platform ad object together with its AdType and creation time. An instance counts as
 * loading until setAd stores a non-null ad. It is valid only while loaded and younger than
 * adTimeoutMs, which is 3,600,000 ms (one hour). getAd casts the stored object unchecked to T.
 */
package com.minovex.adsdk.common;

public abstract  class BaseAd<T> {
    Object ad;
    AdType adType;
    public T getAd() {
        return (T) ad;
    }

    public void setAd(Object ad) {
        this.ad = ad;
    }

    public AdType getAdType() {
        return adType;
    }

    long createTime;
    static long adTimeoutMs = 3600000;

    public BaseAd(AdType adType) {
        this.adType = adType;
        createTime = System.currentTimeMillis();
    }

    public boolean isExpired() {
        return System.currentTimeMillis() - createTime > adTimeoutMs;
    }

    public boolean isLoading() {
        return null == ad;
    }

    public boolean isValid() {
        return null != ad && !isExpired();
    }

    public abstract void destroy();
}
