/*
 * Read-only view of an ad group's id, request status and status text.
 */
package com.minovex.adsdk.adsdk_lib.notify;

public interface IADGroup {
    public enum ADGroup_Status{
        None,
        Requesting,
        S_OK,
        S_FALSE,
        E_FAIL,
    }
    String GetID();
    ADGroup_Status GetState();
    String GetStateDescribe();
}
