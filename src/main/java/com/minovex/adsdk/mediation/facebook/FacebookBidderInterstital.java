/*
 * Runs a bidding-kit auction for one interstitial ad unit, then loads and shows the winning
 * Facebook or AppLovin interstitial. createBidderingWaterfall builds the waterfall of non-bidding
 * networks, priced in cents, and records which bidders are enabled. executeBidTokenTask fetches
 * bid tokens on an AsyncTask, whose onPostExecute calls onBidTokenReady, which builds the bidders
 * and runs requestBidding. The auction listener stores the winner's price JSON and entry, then
 * loads its ad, and the load listeners put the ad into the adapter's bidder map and notify the
 * adapter's load listener. showBidderInterstital shows the stored ad, and notifyBiddingKit reports
 * stored winners back to the auction; setAdUnitId and createBidderingWaterfall must run before the
 * token task or no bidder is added.
 */
package com.minovex.adsdk.mediation.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.BidderTokenProvider;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.biddingkit.auction.Auction;
import com.facebook.biddingkit.auction.AuctionListener;
import com.facebook.biddingkit.bidders.Bidder;
import com.facebook.biddingkit.facebook.bidder.FacebookBidder;
import com.facebook.biddingkit.gen.AppLovinAdFormat;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.facebook.biddingkit.gen.TapjoyAdFormat;
import com.facebook.bidding.auction.AuctionEntry;
import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.util.LogUtil;
import com.minovex.adsdk.mediation.facebook.biddering.WaterfallEntryImpl;
import com.minovex.adsdk.mediation.facebook.biddering.WaterfallImpl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds one current ad unit at a time; ApplovinListener and the win-price helpers read mAdunitId
 * when they run, so a later setAdUnitId changes which unit they report for.
 */
public class FacebookBidderInterstital {

    // Tapjoy SDK key
    final static String TAPJOY_SDK_KEY = "YOUR_TAPJOY_SDK_KEY";
    /**
     * Owner of the shared per-ad-unit maps: the bidder map of FacebookAd holders and the load and
     * show listener maps that this class reads and removes from.
     */
    FacebookAdapter mFacebookAdapter;
    /**
     * Filled from the first Facebook entry in the config with a non-empty appid and passed to the
     * Facebook bidder.
     */
    private String mAppid = "";
    /**
     * Set from the config entry whose adunitid equals the requested ad unit; a later matching
     * entry overwrites it.
     */
    private String mPlacementid = "";
    private String mAdunitId = "";
    /**
     * Rebuilt by every requestBidding call; notifyBiddingKit reports to whichever auction was
     * built last.
     */
    private Auction abAuction = null;
    private Bidder mFacebookBidder = null;
    private Bidder mApplovinBidder = null;
    private Bidder mTapjoyBidder = null;

    /**
     * Replaced on each createBidderingWaterfall call and passed to startAuction as the non-bidding
     * price floor list.
     */
    WaterfallImpl mWaterfall;
    AuctionListener mAuctionListener;
    /**
     * Bidder names from the need_bidder config, compared with Platform names in requestBidding to
     * decide which bidders join the auction.
     */
    List<String> mBidders;
    /**
     * Winning auction entry per ad unit; entries are only added or replaced, so notifyBiddingKit
     * reports the last winner of every unit seen.
     */
    private HashMap<String, AuctionEntry> notifyBiddingKitMap; // 用于发送竞价结果的通知使用，主要用于竞价顶吧的结果回调 回调竞价赢的渠道
    /**
     * Latest token task per ad unit, kept so notifyBiddingKit can cancel it.
     */
    private HashMap<String, BidTokenTask> bidderAyncTask;
    /**
     * Win summary per ad unit as JSON with adunitid, ecpm in dollars and winbidder, handed to the
     * bidder load listener on load and on show.
     */
    private HashMap<String, JSONObject> mWinPriceResultMap;

    public FacebookBidderInterstital(FacebookAdapter facebookAdapter) {
        mFacebookAdapter = facebookAdapter;
    }

    /**
     * Builds an AppLovin interstitial bidder from the application package name, the fixed platform
     * string "Android" and the bid token.
     */
    private Bidder createAppLovinBidder(String bidToken) {
        return new com.facebook.m.applovin.AppLovinBidder.AppLovinBidderBuilder(
                getBaseContext().getPackageName(),
                "Android",
                AppLovinAdFormat.INTERSTITIAL,
                bidToken).build();
    }

    /**
     * Needs mAppid and mAdunitId already set, since both are read at build time.
     */
    private Bidder createFacebookBidder(String facebookBidToken) {
        return new FacebookBidder.Builder(
                mAppid,
                mAdunitId,
                FacebookAdBidFormat.INTERSTITIAL,
                facebookBidToken)
                .build();
    }

    /**
     * Drops the unit's ad holder first so a later show finds nothing, then reports a NO_FILL code
     * with "no fill" through the adapter, only if a load listener is registered.
     */
    private void failCallback(String adUnitId) {
        LogUtil.i("ADSDK_FacebookAdapter", "interstitial failCallback  " + adUnitId);
        mFacebookAdapter.getBidderMap().remove(adUnitId);
        if (mFacebookAdapter.getBidderLoadListenerMap().get(adUnitId) != null) {
            AdError error = new AdError(AdError.NO_FILL.getErrorCode(), "no fill");
            FacebookAdapter.onLoadError(adUnitId, error, mFacebookAdapter.getBidderLoadListenerMap().get(adUnitId));
        }
    }

    /**
     * The application context is used for ad objects, not the activity.
     */
    private Context getBaseContext() {
        return mFacebookAdapter.getmApplication();
    }

    /**
     * The three init helpers create their maps lazily, which is why readers of these maps check
     * for null.
     */
    private void initBidderAsync() {
        if (bidderAyncTask == null) {
            bidderAyncTask = new HashMap<>();
        }
    }

    private void initBidderWaterfallResultMap() {
        if (notifyBiddingKitMap == null) {
            notifyBiddingKitMap = new HashMap<>();
        }
    }

    private void initWinPriceResultMap() {
        if (mWinPriceResultMap == null) {
            mWinPriceResultMap = new HashMap<>();
        }
    }

    /**
     * Loads only when AppLovin bidding is configured and initialized; the winning bid's payload is
     * used as the ad token, and the result arrives in ApplovinListener.
     */
    private void loadAppLovinAd(com.facebook.biddingkit.gen.Bid bid) {
        if (!mFacebookAdapter.getApplovinConfigBiddingAndInitSuccess()) {
            return;
        }
        if (bid == null) {
            return;
        }
        LogUtil.i("ADSDK_FacebookAdapter", "bidder  loadAppLovinAd() ");
        AppLovinSdk.getInstance(getBaseContext()).getAdService().loadNextAdForAdToken(
                bid.getPayload(),
                new ApplovinListener());
    }

    /**
     * The InterstitialAd uses the placement id carried in the bid and loads from the bid payload;
     * the listener keeps the auction's adUnitId.
     */
    private void loadFacebookAd(com.facebook.biddingkit.gen.Bid bid, String adUnitId) {
        LogUtil.i("ADSDK_FacebookAdapter", "bidder  loadFacebookAd() ");
        if (!mFacebookAdapter.getFbConfigBidding()) {
            return;
        }
        if (bid == null) {
            return;
        }
        InterstitialAd ad = new InterstitialAd(getBaseContext(), bid.getPlacementId());
        InterstitialAdListener listener = new FacebookInterstitalListener(adUnitId);
        ad.setAdListener(listener);
        ad.loadAdFromBid(bid.getPayload());
    }

    /**
     * Example: requested unit "u1" and an entry with adunitid "u1" and placementid "p9" set
     * mPlacementid to "p9"; appid is taken only from entries whose platform equals Facebook's name
     * while mAppid is still empty.
     */
    private void setAppIdPlacementID(String adUnitId, JSONObject waterFallEntry, String currentPlatFormname, String serviceAdUnitId) {
        if (adUnitId.equals(serviceAdUnitId)) {
            mPlacementid = waterFallEntry.optString("placementid", "");
        }
        if (currentPlatFormname.equals(Platform.FACEBOOK.getName()) && TextUtils.isEmpty(mAppid)) {
            mAppid = waterFallEntry.optString("appid", "");
        }
    }

    /**
     * Removing the unit's holder makes a second showBidderInterstital call find nothing; the
     * win-price show report runs before onADShow, and any exception is logged and swallowed.
     */
    private void showInterstitalCallback(String adUnitId, String tag) {
        LogUtil.i("ADSDK_FacebookAdapter", tag + "  Interstitial Displayed");
        try {
            mFacebookAdapter.getBidderMap().remove(adUnitId);
            winPriceResultShowSuccess();
            if (mFacebookAdapter.getBidderShowListenerMap().get(adUnitId) != null) {
                mFacebookAdapter.getBidderShowListenerMap().get(adUnitId).onADShow(adUnitId);
            }
        } catch (Exception e) {
            LogUtil.w("ADSDK_FacebookAdapter", "showInterstitalCallback ()  exception = " + e.getMessage());
        }
    }

    /**
     * Uses mAdunitId, not the callback's unit, both for the listener lookup and for the stored win
     * JSON.
     */
    private void winPriceResultLoadSuccess() {
        if (mFacebookAdapter.getmIbidderLoadListener(mAdunitId) != null) {
            mFacebookAdapter.getmIbidderLoadListener(mAdunitId).bidderLoadSuccess(mWinPriceResultMap.get(mAdunitId));
        }
    }

    /**
     * Each guard returns silently, so a missing adapter, listener or win map skips only the show
     * report.
     */
    private void winPriceResultShowSuccess() {
        if (mFacebookAdapter == null) {
            return;
        }
        if (mFacebookAdapter.getmIbidderLoadListener(mAdunitId) == null) {
            return;
        }
        if (mWinPriceResultMap == null) {
            return;
        }
        mFacebookAdapter.getmIbidderLoadListener(mAdunitId).biddershow(mWinPriceResultMap.get(mAdunitId));
    }

    // 载入竞价的渠道 与价格
    void createBidderingWaterfall(String adUnitId, JSONObject bidderConfig) {
        // The waterfall is created before the null check, so a null config leaves an empty
        // waterfall for the auction.
        mWaterfall = new WaterfallImpl();
        if (bidderConfig == null) {
            return;
        }
        // getJSONArray throws when "no_bidder" or "need_bidder" is absent; the catch logs it and
        // keeps whatever was already inserted.
        try {
            // 没有竞价的渠道 瀑布流
            JSONArray noBidderArray = bidderConfig.getJSONArray("no_bidder");
            for (int i = 0, length = noBidderArray.length(); i < length; i++) {
                JSONObject waterFallEntry = (JSONObject) noBidderArray.get(i);
                String serviceAdUnitId = waterFallEntry.optString("adunitid", "");
                String currentPlatFormname = waterFallEntry.optString("platfrom", "");
                double ecpm = waterFallEntry.optDouble("ecpm", 0d);
                // Dollars to cents, for example ecpm 1.25 gives 125.0; a missing ecpm gives 0.
                double ecpm_cent = ecpm * 100;
                LogUtil.i("ADSDK_FacebookAdapter", "water fall name = " + currentPlatFormname + "  ecpm = " + ecpm);
                WaterfallEntryImpl entry = new WaterfallEntryImpl(null, ecpm_cent, currentPlatFormname);
                mWaterfall.insert(entry);
                // Non-bidding entries can also supply the appid and placement id.
                setAppIdPlacementID(adUnitId, waterFallEntry, currentPlatFormname, serviceAdUnitId);
            }
            // If this array is missing, mBidders keeps the names from the previous call.
            JSONArray NeedBidderArray = bidderConfig.getJSONArray("need_bidder");
            for (int i = 0, length = NeedBidderArray.length(); i < length; i++) {
                JSONObject waterFallEntry = (JSONObject) NeedBidderArray.get(i);
                String currentPlatFormname = waterFallEntry.optString("platfrom", "");
                String serviceAdUnitId = waterFallEntry.optString("adunitid", "");
                String biddersString = waterFallEntry.optString("bidders", "");
                if (mBidders == null) {
                    mBidders = new ArrayList<>();
                }
                // Cleared for every need_bidder entry, so only the last entry's bidders survive
                // the loop.
                mBidders.clear();
                String[] biddersStrings = biddersString.split(",");

                for (String bidderStr : biddersStrings) {
                    // For example "[a, b]" splits into "[a" and " b]", which become "a" and "b";
                    // an empty string yields one empty name.
                    bidderStr = bidderStr.replace("[", "").replace("]", "").trim();
                    mBidders.add(bidderStr);
                }
                LogUtil.i("ADSDK_FacebookAdapter", "bidder  name = " + currentPlatFormname + "  adid = " + serviceAdUnitId);
                setAppIdPlacementID(adUnitId, waterFallEntry, currentPlatFormname, serviceAdUnitId);
            }
        } catch (Exception e) {
            LogUtil.e("ADSDK_FacebookAdapter", "createBidderingWaterfall()  exception = " + e.getMessage());
        }
    }

    /**
     * Stores the bidder in mTapjoyBidder as well as returning it, and uses the ad unit as the
     * Tapjoy placement.
     */
    Bidder createTapjoyBidder(String bidToken) {
        mTapjoyBidder = new com.facebook.tapjoy.bidder.TapjoyBidder.Builder(
                TAPJOY_SDK_KEY,
                mAdunitId,
                TapjoyAdFormat.INTERSTITIAL,
                bidToken)
                .build();
        return mTapjoyBidder;
    }

    /**
     * The AppLovin and Facebook flags are read now and fixed in the task; a new task for the same
     * unit replaces the stored one without cancelling it.
     */
    void executeBidTokenTask() {
        LogUtil.i("ADSDK_FacebookAdapter", "executeBidTokenTask()  interstitial  mAdunitId = " + mAdunitId);
        BidTokenTask bidTokenTask = new BidTokenTask(this,
                mAdunitId,
                mFacebookAdapter.getApplovinConfigBiddingAndInitSuccess(),
                mFacebookAdapter.getFbConfigBidding());
        initBidderAsync();
        bidderAyncTask.put(mAdunitId, bidTokenTask);
        bidTokenTask.execute();
    }

    public String getAdUnitId() {
        return mAdunitId;
    }

    public WeakReference<Activity> getWeakRefActivity() {
        return mFacebookAdapter.getWeakRefActivity();
    }

    /**
     * Cancelling the pending token task with interruption means its onPostExecute is not called,
     * so no new auction starts for that unit.
     */
    void notifyBiddingKit(String adUnitId) {
        try {
            if ( bidderAyncTask != null) {
                if ( bidderAyncTask.get(adUnitId) != null ) {
                    bidderAyncTask.get(adUnitId).cancel(true);
                }
            }

            if (notifyBiddingKitMap == null) {
                return;
            }
            // Every stored winner, across all ad units, is reported to the most recent auction
            // only; any exception is logged.
            for (Map.Entry<String, AuctionEntry> entry : notifyBiddingKitMap.entrySet()) {
                // Skips null map values, since instanceof is false for null.
                if (entry.getValue() instanceof AuctionEntry) {
                    AuctionEntry auctionEntry = entry.getValue();
                    if (abAuction != null) {
                        LogUtil.i("ADSDK_FacebookAdapter", "notifyBiddingKit() notify  third_ad_platfrom  interstital  winner  , entry_name = " + auctionEntry.getEntryName() + " , ecpm_cents = " + auctionEntry.getCPMCents() );
                        abAuction.notifyDisplayWinner(auctionEntry);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("ADSDK_FacebookAdapter", "notifyBiddingKit()   interstitial exception = " + e.getMessage());
        }
    }

    /**
     * A bidder is rebuilt only for a non-empty token; an empty token keeps any bidder built on an
     * earlier call, and the auction runs even with no bidders.
     */
    public void onBidTokenReady(String appLovinBidToken, String facebookBidToken, String adUnitId) {
        if (!TextUtils.isEmpty(appLovinBidToken)) {
            mApplovinBidder = createAppLovinBidder(appLovinBidToken);
        }
        if (!TextUtils.isEmpty(facebookBidToken)) {
            mFacebookBidder = createFacebookBidder(facebookBidToken);
        }
        requestBidding(adUnitId);
    }

    /**
     * A bidder joins only if it was built and its Platform name is listed in mBidders.
     */
    public void requestBidding(final String adUnitId) {
        LogUtil.i("ADSDK_FacebookAdapter", "requestBidding()  adUnitId = " + adUnitId);

        Auction.Builder builder = new Auction.Builder();
        if (mBidders != null && mFacebookBidder != null && mBidders.contains(Platform.FACEBOOK.name)) {
            builder.addBidder(mFacebookBidder);
        }
        if (mBidders != null && mApplovinBidder != null && mBidders.contains(Platform.APPLOVIN.name)) {
            builder.addBidder(mApplovinBidder);
        }
        abAuction = builder.build();
        mAuctionListener = new AuctionListener() {
            @Override
            public void onAuctionCompleted(com.facebook.bidding.auction.AuctionResult auctionResult) {
                // An empty or missing result fails the load at once.
                if (auctionResult == null || auctionResult.entries() == null || !auctionResult.entries().iterator().hasNext()) {
                    failCallback(adUnitId);
                     return;
                }
                AuctionEntry maxEntry = null;
                // Takes the first AppLovin or Facebook bidder entry in result order; prices are
                // not compared here.
                for (AuctionEntry entry : auctionResult.entries()) {
                    if (entry == null) {
                        continue;
                    }

                    if ("APPLOVIN_BIDDER".equals(entry.getEntryName()) || "FACEBOOK_BIDDER".equals(entry.getEntryName())) {
                        maxEntry = entry;
                        break;
                    }
                }
                // A result holding only waterfall entries, or an entry with an empty name, ends in
                // the fail callback.
                if (maxEntry != null && !TextUtils.isEmpty(maxEntry.getEntryName())) {
                    LogUtil.i("ADSDK_FacebookAdapter", "FacebookBidderInterstital.java onAuctionCompleted()  max value platfrom = " + maxEntry.getEntryName() + "  ecpm_dollar = " + maxEntry.getCPMCents() / 100d);
                } else {
                    LogUtil.i("ADSDK_FacebookAdapter", "bidding result  not applovin and facebook   return fail callback to adsdk ");
                    failCallback(adUnitId);
                    return;
                }

                String currentPlatform = maxEntry.getEntryName();

                {
                    initWinPriceResultMap();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("adunitid", adUnitId);
                        // Cents to dollars, for example 250 cents gives 2.5.
                        jsonObject.put("ecpm", maxEntry.getCPMCents() / 100d);
                        if (maxEntry.getEntryName().equals("APPLOVIN_BIDDER")) {
                            jsonObject.put("winbidder", Platform.APPLOVIN.name);
                        } else if (maxEntry.getEntryName().equals("FACEBOOK_BIDDER")) {
                            jsonObject.put("winbidder", Platform.FACEBOOK.name);
                        }
                        // A JSON error leaves the previous win JSON for this unit in place.
                        mWinPriceResultMap.put(adUnitId, jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                AuctionEntry maxBidderEntry = maxEntry;
                initBidderWaterfallResultMap();
                // Kept so notifyBiddingKit can report this winner later.
                notifyBiddingKitMap.put(adUnitId, maxBidderEntry);  // 缓存竞价结果 ,用于发送竞价顶吧的结果回调 回调竞价赢的渠道
                // At most one load starts, since currentPlatform matches only one of the two
                // names.
                if ("FACEBOOK_BIDDER".equals(currentPlatform)) {
                    loadFacebookAd(maxBidderEntry.getBid(), adUnitId);
                }
                if ("APPLOVIN_BIDDER".equals(currentPlatform)) {
                    loadAppLovinAd(maxBidderEntry.getBid());
                }
            }
        };

        // The listener may run only after this call returns, so abAuction and the maps are set
        // before any result arrives.
        abAuction.startAuction(mWaterfall, mAuctionListener);
    }

    public void setAdUnitId(String adunitId) {
        mAdunitId = adunitId;
    }

    public void setmTapjoyBidder(Bidder mTapjoyBidder) {
        this.mTapjoyBidder = mTapjoyBidder;
    }

    /**
     * Both passes read the same map entry: a loaded Facebook InterstitialAd is shown and the
     * method returns, otherwise an AppLovinAd is shown in a dialog; with no entry or another
     * object type nothing happens.
     */
    void showBidderInterstital(final String adUnitId) {
        // 显示facebook渠道的插页广告
        if (mFacebookAdapter.getBidderMap().containsKey(adUnitId)) {
            FacebookAd facebookAd = mFacebookAdapter.getBidderMap().get(adUnitId);
            Object object = facebookAd.getAd();
            if (object instanceof InterstitialAd) {
                InterstitialAd mInterstitialAd = (InterstitialAd) object;
                if (mInterstitialAd != null && mInterstitialAd.isAdLoaded()) {
                    mInterstitialAd.show();
                    return;
                }
            }
        }

        // 显示applovin渠道插页广告
        if (mFacebookAdapter.getBidderMap().containsKey(adUnitId)) {
            FacebookAd facebookAd = mFacebookAdapter.getBidderMap().get(adUnitId);
            Object object = facebookAd.getAd();
            if (object instanceof AppLovinAd) {
                // A new dialog is created per show, using the application context for both SDK
                // instance and dialog.
                AppLovinInterstitialAdDialog inter = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(getBaseContext()), getBaseContext());
                inter.setAdDisplayListener(new AppLovinAdDisplayListener() {
                    @Override
                    public void adDisplayed(AppLovinAd appLovinAd) {
                        // Goes through the shared show callback, which removes the unit's holder
                        // and sends the win-price show report.
                        showInterstitalCallback(adUnitId, AppLovinInterstitialAd.class.getSimpleName());
                    }

                    @Override
                    public void adHidden(AppLovinAd appLovinAd) {
                        LogUtil.i("ADSDK_FacebookAdapter", "facebook bidding  applovin  interstital adHidden");
                        if (mFacebookAdapter.getBidderShowListenerMap().get(adUnitId) != null) {
                            mFacebookAdapter.getBidderShowListenerMap().get(adUnitId).onADClose(adUnitId);
                        }
                    }
                });
                inter.setAdClickListener(new AppLovinAdClickListener() {
                    @Override
                    public void adClicked(AppLovinAd appLovinAd) {
                        LogUtil.i("ADSDK_FacebookAdapter", "facebook bidding  applovin  interstital adClicked");
                        if (mFacebookAdapter.getBidderShowListenerMap().get(adUnitId) != null) {
                            mFacebookAdapter.getBidderShowListenerMap().get(adUnitId).onADClick(adUnitId);
                        }
                    }
                });
                // Showing happens after both listeners are attached so display, hide and click
                // events reach the show listener.
                inter.showAndRender((AppLovinAd) object);
            }
        }
    }

    /**
     * Fetches bid tokens off the main thread; being static, it reaches its owner only through the
     * held reference.
     */
    private static class BidTokenTask extends AsyncTask<Void, Void, BidTokenTask.Tokens> {
        String adUnitId;
        boolean facebookBidding = false;
        boolean applovinBidding = false;

        FacebookBidderInterstital facebookBidderInterstital;

        BidTokenTask(FacebookBidderInterstital facebookBidderInterstital, String adUnitId, boolean applovinBiddingInitSucess, boolean fbConfigBidding) {
            this.facebookBidderInterstital = facebookBidderInterstital;
            this.adUnitId = adUnitId;
            facebookBidding = fbConfigBidding;
            applovinBidding = applovinBiddingInitSucess;
        }

        @Override
        protected Tokens doInBackground(Void... params) {
            String facebookBidToken = "";
            String appLovinBidToken = "";
            Activity activity = null;
            if (facebookBidderInterstital.getWeakRefActivity() != null) {
                activity = facebookBidderInterstital.getWeakRefActivity().get();
            }
            if (facebookBidding && activity != null) {
                facebookBidToken = BidderTokenProvider.getBidderToken(activity);
            }
            if (applovinBidding && activity != null) {
                // The AppLovin token comes from the SDK's ad service for the activity.
                appLovinBidToken = AppLovinSdk.getInstance(activity).getAdService().getBidToken();
            }

            if (TextUtils.isEmpty(facebookBidToken)) {
                LogUtil.i("ADSDK_FacebookAdapter", "doInBackground  not have facebookBidToken ");
            }

            if (TextUtils.isEmpty(appLovinBidToken)) {
                LogUtil.i("ADSDK_FacebookAdapter", "doInBackground  not have appLovinBidToken ");
            }
            return new Tokens(appLovinBidToken, facebookBidToken);
        }

        @Override
        protected void onPostExecute(Tokens tokens) {
            if (facebookBidderInterstital == null) {
                return;
            }
            Activity activity = null;
            if (facebookBidderInterstital.getWeakRefActivity() != null) {
                activity = facebookBidderInterstital.getWeakRefActivity().get();
            }
            if (activity != null && !activity.isFinishing()) {
                facebookBidderInterstital.onBidTokenReady(tokens.mApplovinBidToken, tokens.mFacebookBidToken, adUnitId);
            }
        }

        /**
         * Plain holder carrying both tokens from the background thread to onPostExecute.
         */
        public static class Tokens {
            private String mFacebookBidToken = "";
            private String mApplovinBidToken = "";

            public Tokens(String applovinBidToken, String facebookBidToken) {
                mApplovinBidToken = applovinBidToken;
                mFacebookBidToken = facebookBidToken;
            }
        }
    }

    /**
     * Bound to the auction's adUnitId, so it reports for that unit even if mAdunitId changes
     * later.
     */
    class FacebookInterstitalListener implements InterstitialAdListener {

        String adUnitId;

        public FacebookInterstitalListener(String p_AdUnitId) {
            adUnitId = p_AdUnitId;
        }

        @Override
        public void onAdClicked(Ad ad) {
            LogUtil.i("ADSDK_FacebookAdapter", "facebook bidding   onAdClicked");
            if (mFacebookAdapter.getBidderShowListenerMap().get(adUnitId) != null) {
                mFacebookAdapter.getBidderShowListenerMap().get(adUnitId).onADClick(adUnitId);
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            LogUtil.i("ADSDK_FacebookAdapter", "facebook bidding    token  interstital load_success");
            if (mFacebookAdapter.getBidderMap().containsKey(adUnitId)) {
                mFacebookAdapter.getBidderMap().get(adUnitId).setAd(ad);
            }
            winPriceResultLoadSuccess();
            if (mFacebookAdapter.getBidderLoadListenerMap().get(adUnitId) != null) {
                mFacebookAdapter.getBidderLoadListenerMap().get(adUnitId).onSuccess(adUnitId);
            }

        }

        @Override
        public void onError(Ad ad, AdError adError) {
            LogUtil.i("ADSDK_FacebookAdapter", "facebook bidding    token  interstital load_fail    error_code =  "
                    + adError.getErrorCode() + "  msg = " + adError.getErrorMessage());
            mFacebookAdapter.getBidderMap().remove(adUnitId);
            if (mFacebookAdapter.getBidderLoadListenerMap().get(adUnitId) != null) {
                FacebookAdapter.onLoadError(adUnitId, adError, mFacebookAdapter.getBidderLoadListenerMap().get(adUnitId));
            }
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            LogUtil.i("ADSDK_FacebookAdapter", "facebook bidding   onADClose");
            if (mFacebookAdapter.getBidderShowListenerMap().get(adUnitId) != null) {
                mFacebookAdapter.getBidderShowListenerMap().get(adUnitId).onADClose(adUnitId);
            }
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
            showInterstitalCallback(adUnitId, FacebookInterstitalListener.class.getSimpleName());
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            LogUtil.i("ADSDK_FacebookAdapter", "facebook bidding   onLoggingImpression");
        }
    }

    /**
     * Reads mAdunitId when each callback fires rather than storing the unit.
     */
    class ApplovinListener implements AppLovinAdLoadListener {

        @Override
        public void adReceived(AppLovinAd appLovinAd) {
            LogUtil.i("ADSDK_FacebookAdapter", "applovin bidding, token  interstital load_success");
            if (mFacebookAdapter.getBidderMap().containsKey(mAdunitId)) {
                // The AppLovinAd stored here is what the second pass of showBidderInterstital
                // renders.
                mFacebookAdapter.getBidderMap().get(mAdunitId).setAd(appLovinAd);
            }
            winPriceResultLoadSuccess();
            if (mFacebookAdapter.getBidderLoadListenerMap().get(mAdunitId) != null) {
                mFacebookAdapter.getBidderLoadListenerMap().get(mAdunitId).onSuccess(mAdunitId);
            }
        }

        @Override
        public void failedToReceiveAd(int i) {
            LogUtil.i("ADSDK_FacebookAdapter", "facebook bidding,    applovin   token  interstital load_fail" + "  errorCode = " + i);
            mFacebookAdapter.getBidderMap().remove(mAdunitId);
            if (mFacebookAdapter.getBidderLoadListenerMap().get(mAdunitId) != null) {
                FacebookAdapter.onLoadError(mAdunitId, com.minovex.adsdk.common.util.AdError.AdLoadFail.extra(" applovin bidding load fail"), mFacebookAdapter.getBidderLoadListenerMap().get(mAdunitId));
            }
        }
    }

}
