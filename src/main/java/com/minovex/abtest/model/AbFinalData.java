/*
 * Produces the experiment values the app applies: a map from experiment key to group value, plus a
 * string of joined group tags. createFromAssetsData builds this from the local assets config. It
 * filters experiments on app version and country, keeps one experiment per key, and hashes each
 * layer id with a salt into one of 100 buckets to choose a group. createFrom parses two serialized
 * results with Gson and merges them, with network entries overriding local ones. The two static
 * factories share no state.
 */
package com.minovex.abtest.model;

import android.content.Context;
import android.text.TextUtils;

import sdk.abtest.core.util.AbUtils;

import com.google.gson.Gson;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最终合并后的数据实体类
 */

public class AbFinalData {

    //实验分组标签拼接，格式如 "ABB"
    private String abTestTag;

    //更新生效的实验数据
    private Map<String, Object> data = new HashMap<>();

    /**
     * 合并AB数据
     *
     * @param localData  本地数据
     * @param networkData 接口返回数据
     */
    public static AbFinalData createFrom(Gson gson, String localData, String networkData) {

        // Each side is parsed on its own; a parse failure is printed and leaves that side null, so
        // the other side can still be used.
        AbFinalData localAbFinalData = null;
        AbFinalData networkAbFinalData = null;

        try {
            localAbFinalData = gson.fromJson(localData, AbFinalData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            networkAbFinalData = gson.fromJson(networkData, AbFinalData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With only one usable side, that side is returned as is; when both fail the result is
        // null, so callers must handle null.
        if (localAbFinalData == null) {
            return networkAbFinalData;
        }

        if (networkAbFinalData == null) {
            return localAbFinalData;
        }

        // When both sides parsed, the network tag replaces the local one outright, even when it is
        // null. Network data entries are then copied over the local ones, so on a shared key the
        // network value wins and local-only keys survive.
        localAbFinalData.abTestTag = networkAbFinalData.abTestTag;

        //合并数据类型
        localAbFinalData.data.putAll(networkAbFinalData.data);

        // The parsed local instance is mutated and returned; no new object is created here.
        return localAbFinalData;
    }

    /**
     * 根据assets配置文件产生实验数据
     *
     * @param salt        与分层id拼接后用于计算分桶
     * @param assetsData assets配置文件内容
     */
    public static AbFinalData createFromAssetsData(Context context, Gson gson, String salt, String assetsData) {

        // tag collects the tags of matched groups and data the per-key values; both go into a new
        // instance at the end.
        StringBuilder tag = new StringBuilder();
        Map<String, Object> data = new HashMap<>();

        // Country and app version are read once and compared against every experiment below.
        String country = AbUtils.getCountry(context);
        String appVersion = AbUtils.getVersionName(context);

        // The config must parse with non-null experiment and layer lists, and each experiment
        // needs a boundary with a non-null country list, or the loops below throw.
        AbAssetsConfig abAssetsConfig = gson.fromJson(assetsData, AbAssetsConfig.class);


        //过滤出满足条件的实验
        Map<String, AbExperiment> filterExperiment = new HashMap<>();
        for (AbExperiment experiment : abAssetsConfig.getExperimentList()) {

            //过滤版本
            if (!TextUtils.isEmpty(experiment.getVersion()) && AbUtils.parseVersion(appVersion).compareTo(AbUtils.parseVersion(experiment.getVersion())) < 0) {
                // An experiment with a version is dropped when the parsed app version compares
                // below the parsed experiment version; an empty version means no version limit.
                continue;
            }

            AbParamsBoundary abParamsBoundary = experiment.getBoundary();
            //过滤国家
            if (abParamsBoundary.getCountries().size() > 0 && !abParamsBoundary.getCountries().contains(country)) {
                // A non-empty country list admits only the listed countries; an empty list admits
                // every country.
                continue;
            }

            //满足以上条件的实验如果有key相同的取更加精确的，存在即为更加精确，都存在country取更加精准的
            String key = experiment.getKey();
            // Dedup by key: the first experiment that survives the filters is stored as is, and
            // later ones with the same key are compared with it below.
            AbExperiment old = filterExperiment.get(key);
            AbExperiment add = old;
            if (old == null) {
                filterExperiment.put(experiment.getKey(), experiment);
                continue;
            }
            AbParamsBoundary oldABParams = old.getBoundary();

            // A newcomer without countries never replaces the stored one, while a stored one
            // without countries is replaced by any restricted newcomer. When both are restricted
            // the shorter list wins and a tie keeps the stored one; e.g. stored [US, CA, GB]
            // against new [US] picks the new one.
            if (abParamsBoundary.getCountries().size() == 0) {
                filterExperiment.put(key, old);
            } else if (oldABParams.getCountries().size() == 0) {
                filterExperiment.put(key, experiment);
            } else {
                //都有国家限制时，取国家数更少的
                if (abParamsBoundary.getCountries().size() < oldABParams.getCountries().size()) {
                    add = experiment;
                }
                filterExperiment.put(key, add);
            }
        }

        // Iteration follows HashMap order, so tags are appended to abTestTag in that order rather
        // than in config order.
        List<AbExperiment> filterExperimentList = new ArrayList<>();
        filterExperimentList.addAll(filterExperiment.values());

        for (AbExperiment experiment : filterExperimentList) {

            //两种情况都执行默认index为0的值
            //1、当前实验状态没有发布直接走默认的分组
            //2、当前实验发布的没有对应到相应的实验，也返回默认的分组
            if (!experiment.isPublished()) {
                // Unpublished experiments take group 0's value without bucketing and add nothing
                // to the tag; the group list must be non-empty.
                data.put(experiment.getKey(), experiment.getGroupList().get(0).getValue());
                continue;
            }

            // Only the layer whose id equals the experiment's layer id is used; if none matches,
            // the key gets no entry in data at all.
            for (AbLayer layer : abAssetsConfig.getLayers()) {

                if (!layer.getId().equals(experiment.getLayerId())) {
                    continue;
                }

                // Prefixing the layer id makes each layer bucket independently for the same salt,
                // while a given salt always lands in the same bucket of a given layer.
                String saltLuid = layer.getId() + salt;
                // The hash characters from index 16 on are read as an unsigned base-16 number.
                String md5Hex = AbUtils.hash(saltLuid).substring(16);
                //把16进制数转换为10进制数
                BigInteger number = new BigInteger(md5Hex, 16);
                String m10 = number.toString(10);
                BigInteger numberDecimal = new BigInteger(m10);

                // Reducing mod 100 gives a bucket from 0 to 99, used as an index into the layer's
                // buckets, which therefore needs 100 entries to cover every bucket. Example: tail
                // 00000000000000ff is 255, and 255 mod 100 = 55, so buckets.get(55) gives the tag.
                int bucket = numberDecimal.mod(new BigInteger("100", 10)).intValue();
                String tagInBucket = layer.getBuckets().get(bucket);

                AbExperimentGroup abExperimentGroup = null;
                // The first group whose tag equals the bucket's tag is chosen; group tags must be
                // non-null.
                for (AbExperimentGroup group : experiment.getGroupList()) {

                    if (group.getTag().equals(tagInBucket)) {
                        abExperimentGroup = group;
                        break;
                    }
                }

                // On a match its tag is appended and its value stored, which ends the layer
                // search.
                if (abExperimentGroup != null) {
                    tag.append(abExperimentGroup.getTag());
                    data.put(experiment.getKey(), abExperimentGroup.getValue());
                    break;
                }

                // When no group carries the bucket's tag, group 0's value is stored and nothing is
                // appended, so abTestTag can hold fewer tags than there are experiments.
                data.put(experiment.getKey(), experiment.getGroupList().get(0).getValue());
            }
        }

        // Unlike createFrom, this always returns a non-null instance.
        AbFinalData abFinalData = new AbFinalData();
        abFinalData.abTestTag = tag.toString();
        abFinalData.data = data;

        return abFinalData;
    }

    public String getAbTestTag() {
        return abTestTag;
    }

    public Map<String, Object> getData() {
        return data;
    }

}
