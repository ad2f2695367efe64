/*
 * One group of an experiment, matched to a layer bucket by its tag, carrying the value to apply.
 */
package com.minovex.abtest.model;

//当前实验中的分组信息，包含分组的名字，分组的值，分组的序号
public class AbExperimentGroup {

    private int index;

    private String name;

    private String tag;

    private Object value;

    public String getTag() {
        return tag;
    }

    /**
     * 获取当前分组的实验值
     */
    public Object getValue() {
        return value;
    }
}
