/*
 * Starts Vungle SDK initialization through a shared ADPlatformSDKInitHelper and reports the result
 * back to that helper. The ad classes read the helper's init state and register with it for
 * notification, so this class is what moves that shared state forward.
 */
package com.minovex.adsdk.adsdk_lib.adplatform.vungle;

import android.content.Context;

import com.minovex.adsdk.adsdk_lib.adplatform.ADPlatformSDKInitHelper;
import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;

public class VungleInitManager {
    static ADPlatformSDKInitHelper initHelper = new ADPlatformSDKInitHelper();

    public static ADPlatformSDKInitHelper getInitHelper() {
        return initHelper;
    }

    public static void initSDK(Context ctx, String appID) {
        // When StartInit returns false, Vungle.init is not called and no result is reported from
        // here.
        if (!initHelper.StartInit())
        {
            return;
        }

        Vungle.init(appID, ctx, new InitCallback() {
            @Override
            public void onSuccess() {
                onInit(true);
            }

            @Override
            public void onError(Throwable throwable) {
                onInit(false);
            }

            @Override
            public void onAutoCacheAdAvailable(String s) {
                //不处理
            }
        });
    }

    /**
     * Success and error callbacks both end here, so the helper learns the outcome either way.
     */
    private static void onInit(boolean success) {
        initHelper.OnInit(success);
    }
}
