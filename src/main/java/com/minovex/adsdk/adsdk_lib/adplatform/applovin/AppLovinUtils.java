/*
 * Holds one process-wide AppLovinSdk instance and its settings in static fields, and maps AppLovin
 * error codes to readable text. The instance is built once, with the key and settings present at
 * the first InitializeSdk call that has a non-null context, so SetSdkKey must come before that
 * call; getAppLovinSdk returns null until then.
 */
package com.minovex.adsdk.adsdk_lib.adplatform.applovin;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;

public class AppLovinUtils
{
    private static String sdkKey;

    public static AppLovinSdk sdk;

    private static AppLovinSdkSettings sdkSettings;

    public static AppLovinSdk getAppLovinSdk(){
        return sdk;
    }

    public static void SetSdkKey(String key){
        sdkKey = key;
    }

    public static void InitializeSdk(Context context){
        // SDK initialization runs only once an instance exists; a null context skips it entirely.
        if(sdkInitialized(context))
            AppLovinSdk.initializeSdk(context);
    }

    public static void SetVerboseLoggingOn(String status){
        if(sdkSettings == null){
            sdkSettings = new AppLovinSdkSettings();
        }
        // status goes through Boolean.parseBoolean, so only "true", in any letter case, turns
        // logging on; null or any other text turns it off.
        sdkSettings.setVerboseLogging(Boolean.parseBoolean(status));
    }

    private static boolean sdkInitialized(Context context){
        if(context == null){
            return false;
        }

        if(sdk == null){
            sdk = getAppropriateSdkInstance(context);
        }

        return sdk != null ? true : false;
    }

    private static AppLovinSdk getAppropriateSdkInstance(Context context)
    {
        if(sdkSettings == null){
            sdkSettings = new AppLovinSdkSettings();
        }

        // Without a key the context-only getInstance is used, which takes no settings object, so
        // the settings built above are not passed in that case.
        return (sdkKey != null)
                ? AppLovinSdk.getInstance(sdkKey, sdkSettings, context)
                : AppLovinSdk.getInstance( context );
    }

    /**
     * Example: -7 gives "invalid zone(-7)" and -100 gives "invalid zone(-100)", while a code not
     * listed, such as 500, comes back as the plain text "500".
     */
    public static String CoverErrorCode(int errorCode){
        if(errorCode == 204){
            return "no fill";
        } else if(errorCode == -22) {
            return "sdk disable";
        } else if(errorCode == -7 || errorCode == -100) {
            return "invalid zone(" + errorCode + ")";
        } else if(errorCode == -103){
            return "net work error";
        } else if(errorCode == -102){
            return "fetch ad timeout";
        } else {
            return "" + errorCode;
        }
    }
}
