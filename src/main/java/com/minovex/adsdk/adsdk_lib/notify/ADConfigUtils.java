/*
 * A flat table of triples (ADPlatform, lower-case config name, enabled flag) drives conversion
 * between ADPlatform values and config names. The enabled flag gates both directions: disabled
 * rows are never matched. EnableADPlatform changes a flag at runtime, so later lookups and
 * CheckADPlatformValid see the change. CheckADPlatformValid asks ADPlatformSettingCreator for a
 * setting for each enabled platform and throws on the first whose CheckValid fails.
 * GetADTypeFormString maps ad-type text without regard to case.
 */
package com.minovex.adsdk.adsdk_lib.notify;

import com.minovex.adsdk.adsdk_lib.impl.ADPlatformSettingCreator;

public class ADConfigUtils {
    /**
     * Every three entries form one row: index 3*i holds the ADPlatform, 3*i+1 the name compared
     * with lower-cased input, and 3*i+2 the Boolean enabled flag. The length must stay a multiple
     * of three. The array is public and shared, so flag changes affect every caller.
     */
    public static Object[] ADConfigSettings = {
            ADPlatform.AdMob,"admob",true,
            ADPlatform.FaceBook,"facebook",true,
            ADPlatform.Unity,"unityads",false,
            ADPlatform.AppLovin,"applovin",false,
            ADPlatform.Vungle,"vungle",false,
            ADPlatform.AdColony,"adcolony",false,
            ADPlatform.ChartBoost,"chartboost",false,
            ADPlatform.IronSource,"ironsource",false,
            ADPlatform.TencentGdt,"gdtad",false,
            ADPlatform.TouTiao,"buad",false,
    };
    /**
     * Must stay declared before ConfigArraySize: static fields initialize in text order, and
     * dividing by a still-unset 0 would throw.
     */
    private static int ConfigStructSize = 3;
    /**
     * Computed once at class load: 30 entries / 3 gives 10 rows; later edits to the array length
     * are not seen.
     */
    private static int ConfigArraySize = ADConfigUtils.ADConfigSettings.length/ConfigStructSize;

    /**
     * Only the first matching row changes; platforms with no row, such as None or Other, are
     * ignored.
     */
    public static void EnableADPlatform(ADPlatform platform, boolean Enable)
    {
        for (int i =0; i < ConfigArraySize;i++)
        {
            if((ADPlatform)ADConfigSettings[ConfigStructSize*i+0] == platform)
            {
                ADConfigSettings[ConfigStructSize*i+2] = Enable;
                break;
            }
        }
    }

    /**
     * Platforms with no row, such as None or Other, report false.
     */
    public static boolean IsEnableADPlatform(ADPlatform platform)
    {
        for (int i =0; i < ConfigArraySize;i++)
        {
            if((ADPlatform)ADConfigSettings[ConfigStructSize*i+0] == platform)
            {
                return (boolean)ADConfigSettings[ConfigStructSize*i+2];
            }
        }
        return false;
    }

    /**
     * These accessors fall back to Other, "other" and false for out-of-range indices, but the
     * loops here only pass indices within the row count.
     */
    private static ADPlatform getADConfigSetting_ADPlatform(int index)
    {
        if(index < 0 || index >= ConfigArraySize)
            return ADPlatform.Other;
        return (ADPlatform)ADConfigSettings[ConfigStructSize*index+0];
    }

    private static String getADConfigSetting_Name(int index)
    {
        if(index < 0 || index >= ConfigArraySize)
            return "other";
        return (String)ADConfigSettings[ConfigStructSize*index+1];
    }

    private static boolean getADConfigSetting_Enable(int index)
    {
        if(index < 0 || index >= ConfigArraySize)
            return false;
        return (boolean)ADConfigSettings[ConfigStructSize*index+2];
    }

    /**
     * Example: "AdMob" lower-cases to "admob", matches row 0 and gives AdMob. "unityads" gives
     * Other while the Unity row is disabled, and null gives None.
     */
    public static ADPlatform GetADPlatformFormString(String strPlatform)
    {
        if(strPlatform == null)
            return ADPlatform.None;
        strPlatform = strPlatform.toLowerCase();
        for(int i =0;i < ConfigArraySize;i++)
        {
            boolean bEnable = getADConfigSetting_Enable(i);
            if(bEnable)
            {
                String tmp = getADConfigSetting_Name(i);
                if(tmp.equals(strPlatform))
                    return getADConfigSetting_ADPlatform(i);
            }
        }
        return ADPlatform.Other;
    }

    /**
     * Example: GetADPlatformString(Unity) gives "other" until EnableADPlatform(Unity, true) is
     * called, and then gives "unityads".
     */
    public static String GetADPlatformString(ADPlatform platform)
    {
        for(int i =0;i < ConfigArraySize;i++)
        {
            boolean bEnable = getADConfigSetting_Enable(i);
            if(bEnable)
            {
                ADPlatform tmp = getADConfigSetting_ADPlatform(i);
                if(tmp == platform)
                    return getADConfigSetting_Name(i);
            }
        }
        return "other";
    }

    /**
     * Unrecognized text gives None, unlike platform lookup, which gives Other.
     */
    public static ADType GetADTypeFormString(String strADType)
    {
        if(strADType == null)
            return ADType.None;
        strADType = strADType.toLowerCase();
        if(strADType.equals("banner"))
            return ADType.Banner;
        if(strADType.equals("interstitial"))
            return ADType.Interstitial;
        if(strADType.equals("reward"))
            return ADType.Reward;
        if(strADType.equals("native"))
            return ADType.Native;
        return ADType.None;
    }

    // Check 配置值的合法性(是否能创建出相应的对象，如果不能说明该标识符有问题
    public static void CheckADPlatformValid()
    {
        for(int i =0;i < ConfigArraySize;i++)
        {
            ADPlatform adPlatform = (ADPlatform)ADConfigSettings[ConfigStructSize*i+0];
            if((boolean)ADConfigSettings[ConfigStructSize*i+2])
            {
                // The row is enabled, so the message uses its config name, for example "admob
                // checkValid Failed!", and later rows are not checked.
                if(!ADPlatformSettingCreator.CreatePlatformSetting(adPlatform).CheckValid())
                    throw new RuntimeException(GetADPlatformString(adPlatform) + " checkValid Failed!");
            }
        }
    }
}
