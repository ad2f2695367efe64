/*
 * Gson-filled local default config: the experiments, read from the params field, and the layers
 * used to assign buckets.
 */
package com.minovex.abtest.model;

import java.util.List;

//本地默认实验配置文件
public class AbAssetsConfig {

    private List<AbExperiment> params;

    private List<AbLayer> layers;

    public List<AbExperiment> getExperimentList() {
        return params;
    }

    public List<AbLayer> getLayers() {
        return layers;
    }
}
