/*
 * Base class for the ad manager: a default singleton plus a registry of instances keyed by id,
 * each created lazily as an ADManagerImpl. The application context, tracker, event listener and
 * sampling values are static, so every instance shares them. init registers a config-change
 * listener and then requests the config; each reported config goes through
 * InitFromConfigString(Context, String), which stores the context and calls the subclass's
 * abstract InitFromConfigString(String). UnInit tears an instance down and removes it from
 * whichever registry holds it, so the next Instance call builds a fresh one.
 */
package com.minovex.adsdk.adsdk_lib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.minovex.adsdk.adsdk_lib.impl.ADManagerImpl;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.utils.Preferences;
import com.minovex.adsdk.adsdk_lib.notify.ADConfigUtils;
import com.minovex.adsdk.adsdk_lib.notify.IADGroupSet;
import com.minovex.adsdk.adsdk_lib.notify.IADTrackEvent;
import com.minovex.adsdk.adsdk_lib.notify.SendADEventListener;
import com.minovex.adsdk.config.AdConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

public abstract class MinovexADManager {
	/**
	 * The default instance has an empty id; keyed instances carry their map key as id, and UnInit
	 * uses that id to decide which registry to clear.
	 */
	private static MinovexADManager _def_instance = null;
	private static HashMap<String, MinovexADManager> _instances = null;

	public static MinovexADManager Instance() {
		if (_def_instance == null){
			_def_instance = new ADManagerImpl();
		}
		return _def_instance;
	}
	
	public static MinovexADManager Instance(String key) {
		if (_instances == null) {
			_instances = new HashMap<String, MinovexADManager>();
		}
		MinovexADManager inst = _instances.get(key);
		if (inst == null){
			inst = new ADManagerImpl();
			inst.setId(key);
			_instances.put(key, inst);
		}
		return inst;
	}
	
	/**
	 * An empty or null key checks the default instance. Otherwise the keyed map is checked, and 0
	 * is returned when no instance exists yet; any other value comes from ADManagerImpl.IsInitOK.
	 */
	public static int GetInstanceState(String key) {
		if (TextUtils.isEmpty(key)) {
			return _def_instance != null ? ((ADManagerImpl) _def_instance).IsInitOK() : 0;
		}
		MinovexADManager inst = _instances != null ? _instances.get(key) : null;
		return inst != null ? ((ADManagerImpl) inst).IsInitOK() : 0;
	}
	
	private String mId = "";
	public String getId() { return this.mId; }
	public void setId(String id) {this.mId = id; }

	private static Application _Application = null;
	public static Application getApplication() {
		return _Application;
	}

	private static Context _ApplicationCtx = null;
    public static Context getApplicationContext(){
        return _ApplicationCtx;
    }
    
	/**
	 * Static, so setting it here or through either init path replaces the context for all
	 * instances.
	 */
	public static void SetApplicationContext(Application application, Context appCtx) {
		_ApplicationCtx = appCtx;
		_Application = application;
	}
    
    private Activity _Activity = null;
    public void SetActivity(Activity ctx) {
        _Activity = ctx;
    }
	public Activity getActivity() { return _Activity; }
	protected void onSetActivity(){}
    
    private static IADTrackEvent _ADTracker = null;
	public static void SetADTrackEvent(IADTrackEvent tracker){
		_ADTracker = tracker;
	}
	public static IADTrackEvent getADTracker(){
		return _ADTracker;
	}

	/**
	 * 外部传入的Send Event
	 */
	private static SendADEventListener sendADEventListener;

	public static void setSendADEventListener(SendADEventListener sendADEventListener) {
		MinovexADManager.sendADEventListener = sendADEventListener;
	}

	/**
	 * Events are dropped with only a log line until setSendADEventListener has been called.
	 */
	public static void sendAdEvent(@NonNull String key, Bundle args) {
		if (sendADEventListener != null) {
			sendADEventListener.sendEvent(key, args);
		} else {
			ADSDKLog.Log("准备发送事件，但没有设置发送事件的Listener");
		}
	}

	/**
	 * 设置用户属性
	 */
	public static void setUserProperties(String key, String property) {
		if (sendADEventListener != null) {
			sendADEventListener.setUserProperties(key, property);
		} else {
			ADSDKLog.Log("准备设置用户属性，但没有设置相应的Listener");
		}
	}

	/**
	 * Stays -1 until initGenerateSampleSize runs, so before then any non-negative configured
	 * sample size passes isEventSampleSizeOk.
	 */
	private static int generateSampleSize = -1;

	/**
	 * The configured size (0 to 10000, default 10000) is compared against a random draw in
	 * 0..9999. For example, a stored 2500 with a draw of 3000 gives false, while a draw of 1200
	 * gives true, so about 25% of draws send events.
	 */
	public static boolean isEventSampleSizeOk() {
		int sampleSize = getEventSampleSize();
		if (sampleSize < getGenerateSampleSize()) {
			ADSDKLog.Log("配置的采样比例没有达到要求，不发送统计事件");
			return false;
		}
		return true;
	}

	/**
	 * Persists through Preferences using the static context, so a context must already be set by
	 * SetApplicationContext or an init call.
	 */
	public static void initEventSampleSize(int sampleSize) {
		Preferences.setInt(_ApplicationCtx, "adsdk_event_sample_size", sampleSize);
	}

	/**
	 * 获取配置计算后的采样比例
	 */
	public static int getEventSampleSize() {
		return Preferences.getInt(_ApplicationCtx, "adsdk_event_sample_size", 10000);
	}

	public static void initGenerateSampleSize() {
		generateSampleSize = new Random().nextInt(10000);
	}

	public static int getGenerateSampleSize() {
		return generateSampleSize;
	}

    /**
     * The platform validity check runs only when release mode is off; the subclass init runs
     * afterwards in both modes.
     */
    public Boolean InitFromConfigString(Context appCtx, String config){
        _ApplicationCtx = appCtx.getApplicationContext()!=null ? appCtx.getApplicationContext():appCtx;
        _Application = (Application)_ApplicationCtx;
    	if (!MinovexADSDKSetting.IsReleaseMode()) {
			ADConfigUtils.CheckADPlatformValid(); // 检测接入平台的有效性（开发模式）
		}
		Boolean bInit = InitFromConfigString(config);
        ADSDKLog.Log("MinovexADManager intance : "+ this.mId +" Init " + (bInit ? "OK" : "Failed")); 
        return bInit;
    }

	/**
	 * The listener's updateCount counts every config delivery, whether it is local or remote. With
	 * update priority, every delivery initializes, and from the second delivery onward the
	 * previous setup is torn down first, so the callback may fire several times. With speed
	 * priority, only the first delivery initializes and later configs are ignored. request() comes
	 * after registration so that no delivery is missed.
	 */
	public void init(Context appCtx, AdConfig adConfig, InitCallback initCallback) {
		_ApplicationCtx = appCtx.getApplicationContext() == null ? appCtx : appCtx.getApplicationContext();
		_Application = (Application) _ApplicationCtx;
		new AdConfigAdapter(adConfig).addConfigChangeListener(new AdConfigAdapter.ConfigChangeListener() {
			int updateCount;

			@Override
			public void change(boolean isLocal, String config) {
				ADSDKLog.Log("isLocal:" + isLocal + "  \n config:" + config);
                // 配置已生效，结果放在回调中
				if (adConfig.isUpdatePriority()) { // 更新优先
					if (updateCount > 0) {
						UnInitInternal();
					}
					Boolean bInit = InitFromConfigString(appCtx, config);
					if (initCallback != null) {
						initCallback.onComplete(bInit);
					}
				} else { // 速度优先
					if (updateCount == 0) {
						Boolean bInit = InitFromConfigString(appCtx, config);
						if (initCallback != null) {
							initCallback.onComplete(bInit);
						}
					}
				}
				updateCount++;
			}
		});
		adConfig.request();
	}

	public interface InitCallback {

		void onComplete(boolean success);
	}
    
    public abstract String GetSampleConfigFromStreamAssest(Context appCtx);
    public abstract void RequestAllADGroupSets();
    public abstract void GetAllADGroupSets(List<String> adIDList);
    public abstract IADGroupSet GetADGroupsetByID(String adID);
    public abstract void OnApplicationPause(Activity activity, boolean paused);
    /**
     * UnInit also clears the activity and drops the instance from its registry, unlike
     * UnInitInternal, which only runs doUnInit so the same instance can be initialized again with
     * a new config.
     */
    public void UnInit(){
        ADSDKLog.Log("MinovexADManager intance : "+ this.mId +" UnInit!");
        doUnInit();
        _Activity = null;
        if (mId.length() > 0) {
        	_instances.remove(mId);
        } else {
        	_def_instance = null;
        }
    }
    private void UnInitInternal(){
        ADSDKLog.Log("MinovexADManager intance : "+ this.mId +" UnInitInternal!");
        doUnInit();
    }
    protected abstract void doUnInit();
    protected abstract Boolean  InitFromConfigString(String config);
}
