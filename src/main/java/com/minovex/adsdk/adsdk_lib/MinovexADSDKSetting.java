/*
 * Static, process-wide switches read by the rest of the SDK: release mode, large tablet banners,
 * AB-version placement names delegated to ABVersion, per-platform key/value settings, and a map of
 * native ad layouts. Values set here are shared by every manager instance.
 */
package com.minovex.adsdk.adsdk_lib;

import androidx.annotation.LayoutRes;

import com.minovex.adsdk.adsdk_lib.impl.ABVersion;
import com.minovex.adsdk.adsdk_lib.impl.ADPlatformSetting;
import com.minovex.adsdk.adsdk_lib.notify.ADConfigUtils;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

import java.util.HashMap;
import java.util.Map;

public class MinovexADSDKSetting {
	/**
	 * Defaults to release, so the development-only platform validity check in MinovexADManager is
	 * skipped unless SetReleaseMode(false) is called.
	 */
	public static Boolean _isRelease = true;
	public static Boolean _isEnableTablet = false;

	public static Boolean IsReleaseMode() {
		return _isRelease;
	}

	public static void SetReleaseMode(Boolean isRelease) {
		_isRelease = isRelease;
	}

	public static void EnableADPlatform(ADPlatform platform, boolean enable) {
		ADConfigUtils.EnableADPlatform(platform, enable);
	}

	public static void EnableLargeBannerForTablet(boolean enable) {
		_isEnableTablet = enable;
	}
	public static Boolean IsEnableLargeBannerForTablet() {
		return _isEnableTablet;
	}

	public static int GetABVersion() {
		return ABVersion.GetCurrentUseABVersion();
	}

	public static String GetABVersionPlacementName() {
		return ABVersion.GetABVersionPlacementName("placements");
	}

	public static void SetABVersionPlacementName(String versionName) {
		ABVersion.SaveABVerionPlacementName(versionName);
	}

	public static void SetADPlatformKeyValue(ADPlatform ap, String key, String value) {
		ADPlatformSetting.SetADPlatformKeyValue(ap, key, value);
	}

	private static Map<String, Integer> nativeAdLayoutRes = new HashMap<>(0);
	/**
	 * The platform overload builds its key as placementId concatenated with the platform's string
	 * form, so lookups must use the same overload to find it.
	 */
	public static void addNativeAdLayout(String placementId, ADPlatform platform, @LayoutRes int layoutResId) {
		addNativeAdLayout(placementId + platform, layoutResId);
	}
	public static void addNativeAdLayout(String placementId, @LayoutRes int layoutResId) {
		nativeAdLayoutRes.put(placementId, layoutResId);
	}

	@LayoutRes
	public static int getNativeAdLayout(String placementId, ADPlatform platform) {
		return getNativeAdLayout(placementId + platform);
	}
	@LayoutRes
	public static int getNativeAdLayout(String placementId) {
		Integer layout = nativeAdLayoutRes.get(placementId);
		// Returns -1 when no layout is registered for the key.
		return layout == null ? -1 : layout;
	}

	public static String GetSDKVersion(){
		return "2.0.1";
	}
}
