/*
 * Callback contract for a host activity going to the background or regaining focus.
 */
package com.minovex.adsdk.adsdk_lib.impl;

import android.app.Activity;

public interface IApplicationEvent {

	/**
	 * 进入后台以及回来后获得焦点的事件
	 */
	public void OnApplicationPause(Activity activity,boolean paused);
	
}
