/*
 * Tracks the initialization state of one ad platform SDK. StartInit stops a second init from
 * starting while one is running or after it has succeeded, and OnInit posts the result to the main
 * thread. There it records the state and notifies the waiting listeners, and the list is emptied
 * after each notification round.
 */
package com.minovex.adsdk.adsdk_lib.adplatform;

import com.minovex.adsdk.adsdk_lib.impl.utils.ThreadHandler;

import java.util.ArrayList;

public class ADPlatformSDKInitHelper {

	ADPlatformSDKInitState mInitState = ADPlatformSDKInitState.None;
	public ADPlatformSDKInitState getInitState(){
		return mInitState;
	}
	public void SetInitState(ADPlatformSDKInitState state){
		mInitState = state;
	}
	
	/**
	 * Returns true only from None or Failure, moving the state to Initializing, which makes a
	 * failed init retryable.
	 */
	public boolean StartInit() {
		ADPlatformSDKInitState initState = this.getInitState();
		if (initState == ADPlatformSDKInitState.Initializing || initState == ADPlatformSDKInitState.Success) {
			return false;
		}
		this.SetInitState(ADPlatformSDKInitState.Initializing);
		return true;
	}

	/**
	 * State change and notification both run on the main thread, so listeners added on that thread
	 * are not racing this update.
	 */
	public void OnInit(final boolean bSuccess){
        ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
            @Override
            public void onHandler() {
                ADPlatformSDKInitHelper.this.SetInitState(bSuccess ? ADPlatformSDKInitState.Success : ADPlatformSDKInitState.Failure);
                ADPlatformSDKInitHelper.this.notifyEvent(bSuccess);
            }
        });
	}
	
	ArrayList<InitEventNotify> mNotifys = null; 
	public void addInitEventNotify(InitEventNotify notify) {
		if (mNotifys == null) {
			mNotifys = new ArrayList<InitEventNotify>();
		}
		mNotifys.add(notify);
	}
	private void removeInitEventNotify(InitEventNotify notify){
		if (mNotifys != null) {
			mNotifys.remove(notify);
		}
	}
	/**
	 * Iterates over a copy so callbacks can add or remove entries without breaking the loop.
	 * Clearing afterwards means each registered listener hears a single result.
	 */
	public void notifyEvent(boolean bSuccess){
		if (mNotifys == null) {
			return;
		}
		ArrayList<InitEventNotify> tmpNotifys = new ArrayList<InitEventNotify>();
		for (InitEventNotify initEventNotify : mNotifys) {
			tmpNotifys.add(initEventNotify);
		}
		for (InitEventNotify initEventNotify : tmpNotifys) {
			initEventNotify.onSDKInit(bSuccess);
		}
		tmpNotifys.clear();
		mNotifys.clear();
	}
	
	public interface InitEventNotify {
	    public void onSDKInit(boolean bSuccess) ;
	}
}
