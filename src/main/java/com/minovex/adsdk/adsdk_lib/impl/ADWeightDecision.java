/*
 * Ranks ad tasks for selection using per-ID weight records that InitWeightInfo builds once and
 * keeps in mWeights, keyed by each task's ID. Each use reported through OnUseDecisionAD lowers
 * that ad's current weight. GetDecisionAD and SortAD therefore favour ads with the most weight
 * left, switch to comparing overdraw percentages once both weights are negative, and break ties on
 * priority. compareWeight holds the single ordering rule. getDicisionWeightInfo applies it as a
 * linear best-of scan, and WeightInfoComparer reverses it so that sorting puts the best first.
 * InitWeightInfo must run before the other calls, because lookups expect every task ID to be
 * registered.
 */
package com.minovex.adsdk.adsdk_lib.impl;

import com.minovex.adsdk.adsdk_lib.impl.adtask.ADTask;
import com.minovex.adsdk.adsdk_lib.impl.utils.RefInt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ADWeightDecision
{    
    /**
     * Per-ad counters: oriWeight is the configured weight, curWeight starts equal to it and drops
     * by one per reported use, and priority decides when weights are equal.
     */
    class WeightInfo
    {
        public String adId;
        public int oriWeight;
        public int curWeight;
        public int priority;
        
        /**
         * Returns curWeight as a whole percentage of oriWeight, with the sign dropped. For
         * curWeight -3 and oriWeight 10, the int product -300 is divided as a float to -30.0,
         * rounded, and made positive to give 30. A zero original weight returns 0 instead of
         * dividing by zero.
         */
        public int getRatio()
        {
            if(oriWeight==0)
                return 0;
            int ret = Math.abs(Math.round(curWeight * 100 / (float)oriWeight));
            return ret;
        }
    };
    
    
    /**
     * Cleared as soon as any registered ad has weight zero and never set back to true, so from
     * then on uses are not counted and the one-argument SortAD orders by priority alone.
     */
    boolean mIsUseWeight = true;
    
    HashMap<String,WeightInfo> mWeights = new HashMap<String, WeightInfo>();
    /**
     * Keeps IDs in registration order for the dump helpers; a repeated ID appears here twice, but
     * only its last record stays in mWeights.
     */
    List<String> mADIds = new ArrayList<String>();
    int mMaxPriority = 0;
    
	/**
	 * Adds to the existing records rather than replacing them, so calling it again with new tasks
	 * extends the set and can only lower mIsUseWeight or raise mMaxPriority.
	 */
	public void InitWeightInfo(List<ADTask> ads){		    
	    for(int i = 0; i < ads.size();i++){
            ADTask ad = ads.get(i);
	        WeightInfo weight = new WeightInfo();
	        weight.adId = ad.GetID();
	        weight.oriWeight=ad.GetWeight();
	        weight.curWeight=weight.oriWeight;
	        weight.priority=ad.GetPriority();

	        if(weight.oriWeight==0)
	            mIsUseWeight = false;
	        if(weight.priority>mMaxPriority)
	            mMaxPriority = weight.priority;	        
	        mWeights.put(ad.GetID(), weight);
	        mADIds.add(ad.GetID());
	    }
	}

	/**
	 * An empty list gives null; otherwise every task's ID must already be registered, because its
	 * record is passed into compareWeight.
	 */
	public ADTask GetDecisionAD(List<ADTask> ads)
	{
	    if (ads.size()==0)
	        return null;
	    
	    ADTask ad = _getDecisionAD(ads);
		return ad;
	}
	
    /**
     * 是否有最大权重的广告
     */
    public ADTask HasMaxWeightAD(List<ADTask> ads)
    {       
        // 得到当前动态权重
        List<WeightInfo> infos = new ArrayList<WeightInfo>();
        for (Map.Entry<String, WeightInfo> entry : mWeights.entrySet()) {
            WeightInfo winfo = entry.getValue();
            infos.add(winfo);
        }
        
        // Picks the best of all registered records, not just those in ads, then returns the task
        // in ads with that ID, or null if none matches. At least one ad must be registered, since
        // the picked record is dereferenced. Ties among records fall to HashMap iteration order.
        WeightInfo maxWeightAD = getDicisionFromAll();
        for(int i=0;i<ads.size();i++)
        {
            ADTask ad = ads.get(i);
            String id = ad.GetID();
            // Compares ID contents, so equal but distinct String instances match.
            if(id==maxWeightAD.adId || (id!=null && id.equals(maxWeightAD.adId)))
                return ad;
        }
        return null;
    }
    
    /**
     * With weight ordering on, the ad's curWeight falls by one with no lower bound, so an ad with
     * weight 3 reaches -2 after five uses; unknown IDs are ignored.
     */
    public void OnUseDecisionAD(String adId)
    {
        if(!mIsUseWeight)
            return;
        WeightInfo inf = mWeights.get(adId);
        if(inf == null)
        	return ;
        inf.curWeight--;        
    }
	
    public List<ADTask> SortAD(List<ADTask> ads)
    {
        return SortAD(ads,mIsUseWeight);
    }
    
    /**
     * Returns a new list ordered best first, or ads itself when it is null or has a single
     * element; an empty list yields a new empty list.
     */
    public List<ADTask> SortAD(List<ADTask> ads,boolean usingWeight)
    {
        if(ads == null||ads.size()==1)
            return ads;
        
        // 获取全部对象并且填入其WeightInfo
        List<WeightInfo> infoes = new ArrayList<WeightInfo>();
        for (int i = 0; i < ads.size(); i++) {
            ADTask ad = ads.get(i);
            
            String id = ad.GetID();
            WeightInfo w = mWeights.get(id);
            infoes.add(w);
        }
        
        // 排序所有WeightInfo
        WeightInfoComparer comparer = this.new WeightInfoComparer();
        comparer.isUseWeight = usingWeight;
        // Collections.sort is stable, so tasks that the comparer ranks equal keep their input
        // order.
        Collections.sort(infoes, comparer);
        
        // 得到结果
        List<ADTask> outads = new ArrayList<ADTask>();
        for (int i = 0; i < infoes.size(); i++) {
            WeightInfo from = infoes.get(i);

            // Each sorted record maps back to the first task carrying its ID, so if two tasks
            // share an ID, the first one is emitted for both positions.
            for (int j = 0; j < ads.size(); j++) {
                ADTask ad = ads.get(j);

                // Compares ID contents, so an ad whose ID is an equal but distinct String is kept.
                if (ad.GetID() == from.adId || (ad.GetID() != null && ad.GetID().equals(from.adId))) {
                    outads.add(ad);
                    break;
                }
            }
        }
        
        return outads;
    }
    
	
	
	
	/**
	 * Passes the arguments to compareWeight in swapped order, so an ascending sort places the
	 * highest-ranked record first.
	 */
	private class WeightInfoComparer implements Comparator<WeightInfo> {
        public boolean isUseWeight;
	    
        
        @Override
        public int compare(WeightInfo o1, WeightInfo o2) {
            return compareWeight(o2, o1,isUseWeight);
        }	    
    }
    
	/**
	 * Returns 1 when adinf1 ranks above adinf2, -1 when it ranks below, and 0 when they are equal.
	 * With weights on, the larger curWeight wins unless both are negative. In that case the
	 * smaller overdraw percentage wins: curWeight -2 over oriWeight 10 (20%) beats -2 over 4
	 * (50%), because cw = 50 - 20 = 30 is positive. Equal weights, or weights off, fall through to
	 * the larger priority number.
	 */
	private static int compareWeight(WeightInfo adinf1, WeightInfo adinf2, boolean isUseWeight) {
	    int cw = 0;

        if (isUseWeight) {
            // 当前权重
            int curWeight1 = adinf1.curWeight;
            int curWeight2 = adinf2.curWeight;
            
            // 当前的权重比例
            int ratio1 = 0;
            int ratio2 = 0;
            if (curWeight1 < 0 && curWeight2 < 0) {
                // 如果都是负数，按照权重比例决定
                ratio2 = adinf1.getRatio();
                ratio1 = adinf2.getRatio();
                cw = ratio1 - ratio2;
                
            } else {
                cw = curWeight1 - curWeight2;
            }
        }
        
        if (cw > 0) {
            return 1;
        } else if (cw < 0) {
            return -1;
        } else {

            // 当前优先级
            int priority1 = adinf1.priority;
            int priority2 = adinf2.priority;

            int cp = priority1 - priority2;
            if (cp > 0) {
                return 1;
            } else if (cp < 0) {
                return -1;
            } else {
                return 0;
            }
        }
	}
	
	
    /**
     * Builds records in the same order as ads, so the index the scan reports selects the matching
     * task directly.
     */
    private ADTask _getDecisionAD(List<ADTask> ads) {
        List<WeightInfo> infos = new ArrayList<WeightInfo>();
        for (int i = 0; i < ads.size(); i++) {
            ADTask ad = ads.get(i);

            String id = ad.GetID();
            WeightInfo info = mWeights.get(id);
            infos.add(info);
        }
        
        RefInt refIndex = new RefInt();
        WeightInfo dinfo = getDicisionWeightInfo(infos,refIndex);
        return ads.get(refIndex.iValue);
    }
    
	/**
	 * The first record is the starting candidate, and a later one replaces it only when strictly
	 * better, so ties go to the earliest. refIndex receives the winner's position. It stays 0 for
	 * an empty list, where the result is null.
	 */
	private WeightInfo getDicisionWeightInfo(List<WeightInfo> infos,RefInt refIndex) {
	    WeightInfo decisionADInf = null;
        refIndex.iValue = 0;
	    for (int i = 0; i < infos.size(); i++) {
            WeightInfo curADInf = infos.get(i);
            if (decisionADInf == null) {
                decisionADInf = curADInf;

                continue;
            }

            // 比较谁是优先级更高的
            int cp = compareWeight(decisionADInf, curADInf,mIsUseWeight);

            // i 优先级比较高
            if (cp < 0) {
                decisionADInf = curADInf;
                refIndex.iValue = i;
            }
	    }
        
        return decisionADInf;
    }

	/**
	 * Runs the same scan over every registered record in HashMap iteration order; the reported
	 * index is not needed here.
	 */
	private WeightInfo getDicisionFromAll() {
	    // 得到当前动态权重		    
        List<WeightInfo> infoes = new ArrayList<WeightInfo>();
        for (Map.Entry<String, WeightInfo> entry : mWeights.entrySet()) {
            WeightInfo winfo = entry.getValue();
            infoes.add(winfo);
        }
        
        RefInt refIndex = new RefInt();
        
        WeightInfo dinfo = getDicisionWeightInfo(infoes,refIndex);
        return dinfo;
	}
	
	
    /**
     * Lists the IDs, then each weight after a space; IDs a and b with original weights 3 and 5
     * give "a b  3 5".
     */
    private String DumpWeightInfo(boolean isOriWeight){
        String qs = "";
        for(int i=0;i<this.mADIds.size();i++){               
            String it = this.mADIds.get(i);
            qs += it + " ";
        }

        for(int i=0;i<this.mADIds.size();i++){               
            String it=this.mADIds.get(i);
            qs +=" ";
            if(isOriWeight)
                qs += mWeights.get(it).oriWeight;          
            else
                qs += mWeights.get(it).curWeight;        
        }
        return qs;
    }
    

    /**
     * For each ID, writes a space, then "-" while curWeight is not negative, or else the overdraw
     * percentage. With IDs shown, a at 2 and b at -1 over 4 give "a -b 25%".
     */
    private String DumpRatioInfo(boolean isShowId){
        String qs = "";

        for(int i=0;i<this.mADIds.size();i++){
            
            String it=this.mADIds.get(i);

            if(isShowId)
                qs += it;           
            qs +=" ";
            if(mWeights.get(it).curWeight>=0)
                qs += "-";
            else
                qs += mWeights.get(it).getRatio() +"%";
        }
        return qs;
    }    
    
    
    /**
     * Logs the tasks' IDs. Only when there are at least two tasks does it also log their current
     * weights, with a percentage added to negative ones, for example "3 -2(50%) ". That second
     * line requires every ID to be registered.
     */
    public void DumpADTaskWeightInfo(String prefix_info, List<ADTask> ads) {
        String id_log = "";
        for (int i = 0; i < ads.size(); i++) {
            id_log += (ads.get(i).GetID());
            id_log += " ";
        }

        String weight_log = "";
        int count = ads.size();
        if (count <= 1) {
        } else {

            for (int i = 0; i < count; i++) {
                WeightInfo weight = mWeights.get(ads.get(i).GetID());
                weight_log += weight.curWeight;
                if (weight.curWeight < 0) {
                    weight_log += "(" + weight.getRatio() + "%)";
                }
                weight_log += " ";
            }

        }

        ADSDKLog.Log(prefix_info + "=======================================");
        ADSDKLog.Log(prefix_info + id_log);
        if (weight_log.length() > 0) {
            ADSDKLog.Log(prefix_info + "动态权重: " + weight_log);
        }

        ADSDKLog.Log(prefix_info + "=======================================");
    }
	    
    
	public static void TestDicison()
	{
	    
	}
}
