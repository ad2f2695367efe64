/*
 * Gson-filled layer: its id and a bucket tag list indexed by bucket number.
 */
package com.minovex.abtest.model;

import java.util.List;

//当前分层层级，包含层级的名字和分桶标签
public class AbLayer {

    private String id;

    private List<String> buckets;

    public String getId() {
        return id;
    }

    /**
     * 获取分层的分桶标签列表
     */
    public List<String> getBuckets() {
        return buckets;
    }

}
