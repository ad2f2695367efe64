/*
 * Control interface for a set of ad groups: request, refresh, show or close ads, and toggle auto
 * display, re-request on consume and retry on failure. It also reports state, finds a task by id
 * and takes the listener.
 */
package com.minovex.adsdk.adsdk_lib.notify;

import android.app.Activity;

public interface IADGroupSet {
    void StartRequest();
    void RefreshAD();
    void CloseAD();
    void ShowAD(Activity activity);
    Boolean IsAutoDisplay();
    void SetAutoDisplay(Boolean b);
    Boolean IsAutoRequestWhenConsume();
    void SetAutoRequestWhenConsume(Boolean b);
    Boolean IsAutoRetryWhenFailed();
    void SetAutoRetryWhenFailed(Boolean b);
    Boolean IsShowing();
    Boolean IsRequestFinish();
    Boolean IsCanShowAD();
    IADTask GetADTaskByTaskID(String strtaskID);

    void SetNotify(IADGroupSetNotify notyfy);
}
