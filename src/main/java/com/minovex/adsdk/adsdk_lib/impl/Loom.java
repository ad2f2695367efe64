/*
 * Drives an ADTimer from a repeating EasyTimer tick and drops ticks while Pause is in effect,
 * until Resume clears it.
 */
package com.minovex.adsdk.adsdk_lib.impl;

import com.minovex.adsdk.adsdk_lib.impl.utils.EasyTimer;

public class Loom {	
	boolean initialized;
	EasyTimer mTimer=null;
	boolean mIsPause=false;
	ADTimer mADTimer=new ADTimer();
	
	public Loom()
	{
		
	}

	
	/**
	 * 活动线程进入后台挂起
	 */
	public void Pause()
	{
		this.mIsPause=true;
	}
	
	public void Resume()
	{
		
		this.mIsPause=false;
	}
	
	
	/**
	 * 初始化
	 */
	public void Initialize() {
		// Repeat calls do nothing until UnInit clears the flag.
		if(initialized)
			return ;
		initialized = true;
		
		if(mADTimer==null)
			mADTimer=new ADTimer();
		
		// Each tick is forwarded to mADTimer unless the loom is paused; the timer id set below
		// must match the one UnInit stops.
		mTimer = new EasyTimer(
				new EasyTimer.ITimer()
				{
					@Override
					public void onTimer(int timerId) {
						if(mIsPause)
							return ;
						
						// 这里来触发ADTimer定时器的消息
						mADTimer.OnTimerTrigger();
					}
				}
		);
		// 设置定时器
		mTimer.setTimer(2018, 1, 1000);
	}
	
	/**
	 * 逆始化
	 */
	public void UnInit() {
		if (initialized) {
			mTimer.stopTimer(2018);
			mTimer=null;
		}

		initialized = false;

		// UnInit drops the ADTimer and Initialize recreates it only when it is null, so GetADTimer
		// returns null between the two and a stopped loom can be started again.
		mADTimer=null;
	}
	
	public ADTimer GetADTimer()
	{
		return this.mADTimer;
	}
	
}
