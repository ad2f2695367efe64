/*
 * Tracking hook for ad requests and load failures, keyed by ad type, platform and unit id.
 */
package com.minovex.adsdk.adsdk_lib.notify;

public interface IADTrackEvent {

    void TrackADRequest(ADType adType,ADPlatform adPlatform,String strUnitID);
    void TrackADLoadFail(ADType adType, ADPlatform adPlatform, String strUnitID, int ADGroupID);

}
