/*
 * Fluent holder for the A/B test initialization settings. Each setter stores one value and returns
 * this so calls can be chained, and the getters hand the values back to the code that initializes
 * the library. checkNecessaryParams reports whether the required subset is present; it checks
 * presence only, not content.
 */
package com.minovex.abtest.model;

import android.content.Context;

import sdk.abtest.core.AbTestManager;

public class AbInitParams {

    private Context context;
    private boolean isDebug;
    private String defaultConfigFileName;
    private String luid;
    private String groupId;
    private String productionId;
    /**
     * Stays 0 when never set; no other default is applied here.
     */
    private long requestGapTime;
    /**
     * Defaults to true, so merging stays on unless setUpgradeMergeAssetsConfig(false) is called.
     */
    private boolean isUpgradeMergeAssetsConfig = true;//是否需要合并非远程配置到更新中
    /**
     * Optional; stays null when no callback is set.
     */
    private AbTestManager.RequestCallback requestCallback;


    /**
     * 必须要传的字段
     */
    public boolean checkNecessaryParams() {
        // Only context, default config file name and production id are required; luid, group id,
        // gap time and callback may stay unset. An empty file name or production id still passes,
        // because only null fails.
        return context != null && defaultConfigFileName != null && productionId != null;
    }

    public Context getContext() {
        return context;
    }

    public String getDefaultConfigFileName() {
        return defaultConfigFileName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getLuid() {
        return luid;
    }

    public String getProductionId() {
        return productionId;
    }

    public long getRequestGapTime() {
        return requestGapTime;
    }

    public AbTestManager.RequestCallback getRequestCallback() {
        return requestCallback;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public boolean isUpgradeMergeAssetsConfig() {
        return isUpgradeMergeAssetsConfig;
    }

    public AbInitParams setContext(Context context) {
        this.context = context;
        return this;
    }

    public AbInitParams setDebug(boolean debug) {
        isDebug = debug;
        return this;
    }

    public AbInitParams setLuid(String luid) {
        this.luid = luid;
        return this;
    }

    public AbInitParams setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public AbInitParams setProductionId(String productionId) {
        this.productionId = productionId;
        return this;
    }

    public AbInitParams setRequestGapTime(long requestGapTime) {
        this.requestGapTime = requestGapTime;
        return this;
    }

    public AbInitParams setDefaultConfigFileName(String defaultConfigFileName) {
        this.defaultConfigFileName = defaultConfigFileName;
        return this;
    }

    public AbInitParams setUpgradeMergeAssetsConfig(boolean upgradeMergeAssetsConfig) {
        isUpgradeMergeAssetsConfig = upgradeMergeAssetsConfig;
        return this;
    }

    public AbInitParams setRequestCallback(AbTestManager.RequestCallback requestCallback) {
        this.requestCallback = requestCallback;
        return this;
    }


}
