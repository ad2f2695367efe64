/*
 * Gson-filled description of one experiment: its key, required app version, layer id, audience
 * boundary and ordered group list. The first group in that list serves as the default.
 */
package com.minovex.abtest.model;

import java.util.List;

public class AbExperiment {

    private String event;

    private String key;

    private String version;

    private String version_num;

    private long c_time;

    private long expired;

    private String exp_id;

    private String layer_id;

    private List<AbExperimentGroup> value;

    private AbParamsBoundary boundary;


    /**
     * 当前事件状态
     */
    public boolean isPublished() {
        // Only the exact event value "exp_published" counts as published; a null event gives
        // false.
        return  "exp_published".equals(event);
    }

    public String getKey() {
        return key;
    }

    public String getLayerId() {
        return layer_id;
    }
    public String getVersion() {
        return version;
    }

    public AbParamsBoundary getBoundary() {
        return boundary;
    }

    public List<AbExperimentGroup> getGroupList() {
        return value;
    }

}
