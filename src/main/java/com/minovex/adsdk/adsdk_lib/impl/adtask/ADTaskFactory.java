/*
 * Maps an ad platform to its creator class and calls that class's static
 * CreateADTaskInstance(IADGroup, ADType, String) by reflection, so creators are reached only
 * through that exact public name and signature. The result is null when the platform has no entry,
 * when the creator returns null for the type, or when reflection throws; a throw is logged.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.ADType;
import com.minovex.adsdk.adsdk_lib.notify.IADGroup;

import java.lang.reflect.Method;

class ADTaskFactory extends NoProguard {

    /**
     * The table is a flat array of pairs: each platform is followed by its creator class. The scan
     * returns the first matching class, or null.
     */
    private static Class getTaskCreator(ADPlatform adPlatform){

        // 平台与创建类成对排列
        Object[]  creators = {
             ADPlatform.AdMob,   AdMobTaskCreator.class,
            ADPlatform.FaceBook,   FaceBookTaskCreator.class,
             ADPlatform.Unity,   UnityTaskCreator.class,
             ADPlatform.AppLovin,   AppLovinTaskCreator.class,
             ADPlatform.Vungle,   VungleTaskCreator.class,
             ADPlatform.IronSource,   IronSourceTaskCreator.class,
             ADPlatform.AdColony,   AdColonyTaskCreator.class,
             ADPlatform.ChartBoost,   ChartBoostTaskCreator.class,
             ADPlatform.IronSource,   IronSourceTaskCreator.class,
             ADPlatform.TencentGdt, TencentGdtTaskCreator.class,
             ADPlatform.TouTiao, ToutiaoTaskCreator.class,
        };

        // length/2 gives the number of pairs: 22 entries make 11 pairs, with the platform at i*2
        // and the class at i*2+1.
        for(int i = 0; i < creators.length/2; i++){
            ADPlatform platform = (ADPlatform)creators[i*2];
            if(platform == adPlatform){
                Class creatorClass = (Class)creators[i*2+1];
                return creatorClass;
            }
        }

        return null;
    }

    public static ADTask CreateADTaskInstance(ADGroup adGroup, ADType adType, ADPlatform adPlatform, String adUnitID){
        Class creatorClass = getTaskCreator(adPlatform);
        if(creatorClass != null){
            try {
                // getMethod finds only public methods. invoke takes a null receiver because the
                // method is static. Lookup failures, exceptions from a constructor and a failed
                // cast are all caught below.
                Method method = creatorClass.getMethod("CreateADTaskInstance", IADGroup.class, ADType.class, String.class);
                Object object = method.invoke(null, adGroup, adType, adUnitID);
                return (ADTask)object;
            }catch (Exception ex){
                ADSDKLog.Log("ADTaskFactory for " + creatorClass.getName() + " CreateADTaskInstance error : "+ ex.toString());
            }

        }
        return null;
    }
}
