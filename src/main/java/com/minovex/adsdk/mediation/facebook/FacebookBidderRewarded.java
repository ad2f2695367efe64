/*
 * Runs a header-bidding auction for one rewarded-video ad unit and loads the winning Facebook or
 * AppLovin ad. createBidderingWaterfall must run first, because it fills the fixed-price waterfall
 * and lists the allowed bidders. executeBidTokenTask then fetches bid tokens on a background
 * thread, onBidTokenReady builds bidders from them, and requestBidding starts the auction. The
 * auction listener picks the winning bidder entry, records its price and loads that network's ad,
 * whose listeners store the ad in the adapter's bidder map and notify listeners.
 * showBidderRewarded later displays the stored ad, and notifyBiddingKit reports the recorded
 * winners back to the auction.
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
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.BidderTokenProvider;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdExtendedListener;
import com.facebook.biddingkit.auction.Auction;
import com.facebook.biddingkit.auction.AuctionListener;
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
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookBidderRewarded {
    private static final String TAG = "ADSDK_FacebookAdapter";
    /**
     * Facebook app id used by createFacebookBidder; setAppIdPlacementID fills it only while it is
     * still empty, so the first Facebook-platform config entry with a non-empty appid wins.
     */
    private String mAppid = "";
    /**
     * Placement id taken from the config entry whose adunitid equals the ad unit passed to
     * createBidderingWaterfall.
     */
    private String mPlacementid = "";

    /**
     * Ad unit this instance serves, set through setAdUnitId; the token task, the Facebook and
     * Tapjoy bidders, the AppLovin listener and the win-price callbacks all read it.
     */
    private String mAdunitId = "";
    /**
     * Fixed-price entries from the "no_bidder" config, passed to every auction; each
     * createBidderingWaterfall call replaces it with a new one.
     */
    WaterfallImpl mWaterfall;
    /**
     * Bidder names allowed into the auction, taken from the last "need_bidder" entry; while it is
     * null, requestBidding adds no bidder at all.
     */
    List<String> mBidders;
    /**
     * Auction from the latest requestBidding; notifyBiddingKit reports winners to this instance
     * only.
     */
    private Auction abAuction = null;
    /**
     * Bidders built from the latest non-empty tokens; an empty token leaves any bidder built
     * earlier in place, and it can still join the next auction.
     */
    private com.facebook.biddingkit.bidders.Bidder mFacebookBidder = null;
    private com.facebook.biddingkit.bidders.Bidder mApplovinBidder = null;
    private com.facebook.biddingkit.bidders.Bidder mTapjoyBidder = null;
    /**
     * Win summary per ad unit (adunitid, ecpm in dollars, winbidder), created lazily in the
     * auction callback and handed to the adapter's bidder load listener on load and on show.
     */
    private HashMap<String, JSONObject> mWinPriceResultMap;
    /**
     * Winning auction entry per ad unit, kept so notifyBiddingKit can report it as the displayed
     * winner.
     */
    private HashMap<String, AuctionEntry> notifyBiddingKitMap;
    FacebookAdapter mFacebookAdapter;
    static final String TAPJOY_SDK_KEY = "YOUR_TAPJOY_SDK_KEY";
    AuctionListener mAuctionListener;

    /**
     * Token task per ad unit, kept so notifyBiddingKit can cancel it; a new task for the same unit
     * replaces the map entry without cancelling the old task.
     */
    private HashMap<String, BidTokenTask> bidderAyncTask;

    public FacebookBidderRewarded(FacebookAdapter facebookAdapter) {
        mFacebookAdapter = facebookAdapter;
    }

    private void initBidderAsync() {
        if (null == bidderAyncTask) {
            bidderAyncTask = new HashMap<>();
        }
    }

    private void initWinPriceResultMap() {
        if (null == mWinPriceResultMap) {
            mWinPriceResultMap = new HashMap<>();
        }
    }

    private void initBidderWaterfallResultMap() {
        if (null == notifyBiddingKitMap) {
            notifyBiddingKitMap = new HashMap<>();
        }
    }

    /**
     * The adapter's flags decide which tokens the task fetches. The task is stored under mAdunitId
     * before it starts so notifyBiddingKit can cancel it; AsyncTask.execute must be called on the
     * main thread, and the result comes back there through onPostExecute.
     */
    void executeBidTokenTask() {
        LogUtil.i(TAG, "executeBidTokenTask()  reward  mAdunitId = " + mAdunitId);
        BidTokenTask bidTokenTask = new BidTokenTask(this, mAdunitId, mFacebookAdapter.getApplovinConfigBiddingAndInitSuccess(), mFacebookAdapter.getFbConfigBidding());
        initBidderAsync();
        bidderAyncTask.put(mAdunitId, bidTokenTask);
        bidTokenTask.execute();
    }

    /**
     * Called on the main thread by BidTokenTask. Each non-empty token builds its bidder, then the
     * auction runs even if both tokens are empty, in which case only bidders from earlier tokens,
     * or none, take part.
     */
    public void onBidTokenReady(String applovinBidToken, String facebookBidToken, String adUnitId) {
        if (!TextUtils.isEmpty(applovinBidToken)) {
            mApplovinBidder = createAppLovinBidder(applovinBidToken);
        }

        if (!TextUtils.isEmpty(facebookBidToken)) {
            mFacebookBidder = createFacebookBidder(facebookBidToken);
        }

        requestBidding(adUnitId);
    }

    public void requestBidding(String adUnitId) {
        LogUtil.i(TAG, "requestBidding()  adUnitId = " + adUnitId);
        Auction.Builder auctionBuilder = new Auction.Builder();
        // A bidder joins only if a token produced it and its platform name is listed in mBidders
        // from the config.
        if (mBidders != null && mFacebookBidder != null && mBidders.contains(Platform.FACEBOOK.name)) {
            auctionBuilder.addBidder(mFacebookBidder);
        }

        if (mBidders != null && mApplovinBidder != null && mBidders.contains(Platform.APPLOVIN.name)) {
            auctionBuilder.addBidder(mApplovinBidder);
        }

        abAuction = auctionBuilder.build();

        // The listener captures adUnitId, so results are keyed by the unit passed in here rather
        // than by the mAdunitId field.
        mAuctionListener = new AuctionListener() {
            @Override
            public void onAuctionCompleted(com.facebook.bidding.auction.AuctionResult auctionResult) {
                // A missing or empty result reports no fill to the load listener through
                // failCallback.
                if (auctionResult == null || auctionResult.entries() == null || !auctionResult.entries().iterator().hasNext()) {
                    failCallback(adUnitId);
                    return;
                }
                // the first entry that came from a bidder wins
                AuctionEntry downstreamWinner = null;
                // Entries are scanned in the order the result gives them, and entries with any
                // other name are passed over, so the chosen entry need not be first in the result.
                for (AuctionEntry entry : auctionResult.entries()) {
                    if (entry != null) {
                        if (Objects.equals(entry.getEntryName(), "APPLOVIN_BIDDER") || Objects.equals(entry.getEntryName(), "FACEBOOK_BIDDER")) {
                            downstreamWinner = entry;
                            break;
                        }
                    }
                }

                // Null here means the result held no bidder entry, which is also treated as no
                // fill.
                if (downstreamWinner == null || TextUtils.isEmpty(downstreamWinner.getEntryName())) {
                    failCallback(adUnitId);
                    return;
                }

                LogUtil.i(TAG, "FacebookBidderRewarded.java onAuctionCompleted()  max value platfrom = " + downstreamWinner.getEntryName() + "  ecpm_dollar = " + downstreamWinner.getCPMCents() / 100.0d);
                final String winBidderName = downstreamWinner.getEntryName();
                initWinPriceResultMap();

                JSONObject winResultJsonObject = new JSONObject();
                try {
                    winResultJsonObject.put("adunitid", adUnitId);
                    // The CPM arrives in cents and is divided by 100.0 to get dollars; for
                    // example, 250 cents becomes 2.5.
                    winResultJsonObject.put("ecpm", downstreamWinner.getCPMCents() / 100.0d);
                    // Maps the bidding-kit entry name to the SDK's own platform name for the
                    // winbidder field.
                    if (downstreamWinner.getEntryName().equals("APPLOVIN_BIDDER")) {
                        winResultJsonObject.put("winbidder", Platform.APPLOVIN.name);
                    } else if (downstreamWinner.getEntryName().equals("FACEBOOK_BIDDER")) {
                        winResultJsonObject.put("winbidder", Platform.FACEBOOK.name);
                    }
                    // If building the JSON throws, the summary is not recorded, but the winner is
                    // still stored and its ad is still loaded below.
                    mWinPriceResultMap.put(adUnitId, winResultJsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                initBidderWaterfallResultMap();
                // Stored before the load starts, so notifyBiddingKit reports this winner even if
                // the ad later fails to load.
                notifyBiddingKitMap.put(adUnitId, downstreamWinner);

                // The two names are exclusive, so at most one network's ad is loaded per auction.
                if ("FACEBOOK_BIDDER".equals(winBidderName)) {
                    loadFacebookAd(downstreamWinner.getBid(), adUnitId);
                }

                if ("APPLOVIN_BIDDER".equals(winBidderName)) {
                    loadAppLovinAd(downstreamWinner.getBid());
                }
            }
        };

        // The waterfall comes from createBidderingWaterfall, which therefore has to run before
        // this.
        abAuction.startAuction(mWaterfall, mAuctionListener);
    }

    /**
     * Returns the adapter's application object, not the activity, for building bidders and loading
     * ads.
     */
    private Context getBaseContext() {
        return mFacebookAdapter.getmApplication();
    }

    /**
     * AppLovin bidder for rewarded video, identified by the app's package name and the "Android"
     * platform string.
     */
    private com.facebook.biddingkit.bidders.Bidder createAppLovinBidder(String applovinBidToken) {
        return new com.facebook.m.applovin.AppLovinBidder.AppLovinBidderBuilder(getBaseContext().getPackageName(), "Android", AppLovinAdFormat.REWARDED_VIDEO, applovinBidToken).build();
    }

    /**
     * Reads mAppid and mAdunitId, so the config and setAdUnitId have to be applied before the
     * tokens arrive.
     */
    private com.facebook.biddingkit.bidders.Bidder createFacebookBidder(String facebookBidToken) {
        return new FacebookBidder.Builder(mAppid, mAdunitId, FacebookAdBidFormat.REWARDED_VIDEO, facebookBidToken).build();
    }

    /**
     * Builds a rewarded-video Tapjoy bidder and stores it in mTapjoyBidder as well as returning
     * it; requestBidding adds only the Facebook and AppLovin bidders.
     */
    com.facebook.biddingkit.bidders.Bidder createTapjoyBidder(String tapjoyBidToken) {
        mTapjoyBidder = new com.facebook.tapjoy.bidder.TapjoyBidder.Builder(TAPJOY_SDK_KEY, mAdunitId, TapjoyAdFormat.REWARDED_VIDEO, tapjoyBidToken).build();
        return mTapjoyBidder;
    }

    public WeakReference<Activity> getWeakRefActivity() {
        return mFacebookAdapter.getWeakRefActivity();
    }

    /**
     * Does nothing when Facebook bidding is off in the adapter or there is no bid. Otherwise the
     * ad is built for the placement the bid names and filled from the bid payload, with events
     * going to a listener keyed by the auction's adUnitId.
     */
    private void loadFacebookAd(com.facebook.biddingkit.gen.Bid winner, String adUnitId) {
        LogUtil.i(TAG, "bidder  loadFacebookAd() ");
        if (!mFacebookAdapter.getFbConfigBidding()) {
            return;
        }
        if (winner == null) {
            return;
        }
        RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(getBaseContext(), winner.getPlacementId());
        RewardedVideoAdExtendedListener adListener = new FacebookRewardedListener(adUnitId);
        rewardedVideoAd.setAdListener(adListener);
        rewardedVideoAd.loadAdFromBid(winner.getPayload());
    }

    /**
     * Loads the AppLovin ad directly from the winning bid's payload token; the result goes to
     * ApplovinListener, which keys everything by the mAdunitId field.
     */
    private void loadAppLovinAd(com.facebook.biddingkit.gen.Bid winner) {
        LogUtil.i(TAG, "bidder  loadAppLovinAd() ");
        if (!mFacebookAdapter.getApplovinConfigBiddingAndInitSuccess()) {
            return;
        }
        if (winner == null) {
            return;
        }
        AppLovinSdk.getInstance(getBaseContext()).getAdService().loadNextAdForAdToken(winner.getPayload(), new ApplovinListener());
    }

    public String getAdUnitId() {
        return mAdunitId;
    }

    public void setAdUnitId(String adUnitId) {
        mAdunitId = adUnitId;
    }

    // Fills the waterfall from the "no_bidder" entries and reads the bidder names from "need_bidder".
    void createBidderingWaterfall(String adUnitId, JSONObject biddingObj) {
        // The waterfall is replaced before the null check, so a null config leaves an empty
        // waterfall and keeps mBidders, mAppid and mPlacementid from any earlier call.
        mWaterfall = new WaterfallImpl();
        String mFacebookalPlatfromName;
        String mFacebookPlatfromAdId;
        if (null == biddingObj) {
            return;
        }
        try {
            {
                // getJSONArray throws when the key is missing and the catch below logs it, so a
                // missing "no_bidder" array also skips the "need_bidder" parsing.
                JSONArray noBidderArray = biddingObj.getJSONArray("no_bidder");
                int noBidderLength = noBidderArray.length();
                for (int i = 0; i < noBidderLength; i++) {
                    JSONObject noBidderObj = (JSONObject)noBidderArray.get(i);
                    String mPlatfromAdId = noBidderObj.optString("adunitid", "");
                    String mPlatfromName = noBidderObj.optString("platfrom", "");
                    double mPlatfromECPM = noBidderObj.optDouble("ecpm", 0.00);
                    LogUtil.i(TAG, "water fall name = " + mPlatfromName + "  ecpm = " + mPlatfromECPM);
                    // The config ecpm is in dollars and the waterfall works in cents, so 1.2
                    // becomes 120.0; the entry has no bid, only a price and a platform name.
                    mWaterfall.insert(new WaterfallEntryImpl(null, mPlatfromECPM * 100, mPlatfromName));
                    setAppIdPlacementID(adUnitId, noBidderObj, mPlatfromName, mPlatfromAdId);
                }
            }

            {
                JSONArray needBidderArray = biddingObj.getJSONArray("need_bidder");
                int needBidderLength = needBidderArray.length();
                for (int i = 0; i < needBidderLength; i++) {
                    JSONObject needBidderObj = (JSONObject)needBidderArray.get(i);
                    mFacebookalPlatfromName = needBidderObj.optString("platfrom", "");
                    mFacebookPlatfromAdId = needBidderObj.optString("adunitid", "");
                    String biddersName = needBidderObj.optString("bidders", "");
                    if (mBidders == null) {
                        mBidders = new ArrayList<>();
                    }
                    // The list is cleared for each entry, so when there are several "need_bidder"
                    // entries only the last one's bidders remain.
                    mBidders.clear();
                    // Accepts both "A,B" and "[A, B]": the second splits into "[A" and " B]", and
                    // stripping the brackets and spaces gives A and B. An empty string gives one
                    // empty name.
                    String[] nameArray = biddersName.split(",");
                    for (String name : nameArray) {
                        mBidders.add(name.replace("[", "").replace("]", "").trim());
                    }
                    LogUtil.i(TAG, "bidder  name = " + mFacebookalPlatfromName + "  adid = " + mFacebookPlatfromAdId);
                    setAppIdPlacementID(adUnitId, needBidderObj, mFacebookalPlatfromName, mFacebookPlatfromAdId);
                }
            }
        } catch(Exception e) {
            LogUtil.e(TAG, "createBidderingWaterfall()  exception = " + e.getMessage());
        }
    }

    /**
     * Takes the placement id from the entry whose adunitid matches adUnitId, and the Facebook app
     * id from a Facebook-platform entry while mAppid is still empty; adUnitId must not be null.
     */
    private void setAppIdPlacementID(String adUnitId, JSONObject packageNameObject, String mFacebookalPlatfromName, String mFacebookPlatfromAdId) {
        if (adUnitId.equals(mFacebookPlatfromAdId)) {
            mPlacementid = packageNameObject.optString("placementid", "");
        }
        if (mFacebookalPlatfromName.equals(Platform.FACEBOOK.getName()) && TextUtils.isEmpty(mAppid)) {
            mAppid = packageNameObject.optString("appid", "");
        }
    }

    /**
     * Fetches bid tokens off the main thread and returns them on it. It holds a strong reference
     * to its owner, and only the flags captured when it was created decide which tokens it
     * requests.
     */
    private static class BidTokenTask extends AsyncTask<Void, Void, BidTokenTask.Tokens> {
        FacebookBidderRewarded facebookBidderReward;
        String adUnitId;
        boolean applovinBidding = false;
        boolean facebookBidding = false;

        BidTokenTask(FacebookBidderRewarded facebookBidderReward, String adUnitId, boolean applovinBidding, boolean facebookBidding) {
            this.facebookBidderReward = facebookBidderReward;
            this.adUnitId = adUnitId;
            this.applovinBidding = applovinBidding;
            this.facebookBidding = facebookBidding;
        }

        @Override
        protected void onPostExecute(FacebookBidderRewarded.BidTokenTask.Tokens result) {
            if (facebookBidderReward == null) {
                return;
            }
            Activity activity = null;
            if (facebookBidderReward.getWeakRefActivity() != null) {
                activity = facebookBidderReward.getWeakRefActivity().get();
            }

            // When the activity is gone or finishing, the tokens are dropped: no auction starts
            // and no load callback follows.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            facebookBidderReward.onBidTokenReady(result.mApplovinBidToken, result.mFacebookBidToken, adUnitId);
        }

        @Override
        protected BidTokenTask.Tokens doInBackground(Void... voids) {
            String facebookBidToken = "";
            String applovinBidToken = "";
            Activity activity = null;
            if (facebookBidderReward.getWeakRefActivity() != null) {
                activity = facebookBidderReward.getWeakRefActivity().get();
            }
            if (facebookBidding && activity != null) {
                facebookBidToken = BidderTokenProvider.getBidderToken(activity);
            }

            if (applovinBidding && activity != null) {
                applovinBidToken = AppLovinSdk.getInstance(activity).getAdService().getBidToken();
            }

            if (TextUtils.isEmpty(facebookBidToken)) {
                LogUtil.i(TAG, "doInBackground  not have facebookBidToken ");
            }

            if (TextUtils.isEmpty(applovinBidToken)) {
                LogUtil.i(TAG, "doInBackground  not have appLovinBidToken ");
            }
            return new BidTokenTask.Tokens(applovinBidToken, facebookBidToken);
        }

        /**
         * Holder that lets both tokens travel through AsyncTask's single result value.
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

    public void setmTapjoyBidder(com.facebook.biddingkit.bidders.Bidder tapjoyBidder) {
        this.mTapjoyBidder = tapjoyBidder;
    }

    /**
     * Looks up the adapter's bidder-map entry for the unit. A loaded Facebook RewardedVideoAd is
     * shown at once; otherwise, if the entry holds an AppLovin ad, an interstitial dialog is built
     * whose listeners pass display, close, click and full-watch events to the show listener. With
     * no entry or any other object, nothing is shown.
     */
    void showBidderRewarded(String adUnitId) {
        if (mFacebookAdapter.getBidderMap().containsKey(adUnitId)) {
            Object adObj = mFacebookAdapter.getBidderMap().get(adUnitId).getAd();
            if (adObj instanceof RewardedVideoAd) {
                RewardedVideoAd ad = (RewardedVideoAd) adObj;
                if (ad.isAdLoaded()) {
                    ad.show();
                    return;
                }
            }
        }

        if (mFacebookAdapter.getBidderMap().containsKey(adUnitId)) {
            Object adObj = mFacebookAdapter.getBidderMap().get(adUnitId).getAd();
            if (adObj instanceof AppLovinAd) {
                AppLovinInterstitialAdDialog  dialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(getBaseContext()), getBaseContext());
                dialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                    @Override
                    public void adDisplayed(AppLovinAd appLovinAd) {
                        // Display counts as the show event, which also removes the unit from the
                        // bidder map.
                        showRewardCallback(adUnitId, "AppLovinRewardedAd");
                    }

                    @Override
                    public void adHidden(AppLovinAd appLovinAd) {
                        LogUtil.i(TAG, "facebook bidding  applovin  reward adHidden");
                        if (mFacebookAdapter.getBidderShowListenerMap().get(adUnitId) != null) {
                            mFacebookAdapter.getBidderShowListenerMap().get(adUnitId).onADClose(adUnitId);
                        }
                    }
                });
                dialog.setAdClickListener(new AppLovinAdClickListener() {
                    @Override
                    public void adClicked(AppLovinAd appLovinAd) {
                        LogUtil.i(TAG, "facebook bidding  applovin  reward adClicked");
                        if (mFacebookAdapter.getBidderShowListenerMap().get(adUnitId) != null) {
                            mFacebookAdapter.getBidderShowListenerMap().get(adUnitId).onADClick(adUnitId);
                        }
                    }
                });
                dialog.setAdVideoPlaybackListener(new AppLovinAdVideoPlaybackListener() {
                    @Override
                    public void videoPlaybackBegan(AppLovinAd appLovinAd) {

                    }

                    @Override
                    public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched) {
                        // The reward callback fires only for a full watch; a partial view gives
                        // none, whatever percentViewed is.
                        if (fullyWatched) {
                            LogUtil.i(TAG, "facebook bidding  applovin  reward fullyWatched");
                            if (mFacebookAdapter.getBidderShowListenerMap().get(adUnitId) != null) {
                                mFacebookAdapter.getBidderShowListenerMap().get(adUnitId).onRewardedVideoCompleted(adUnitId);
                            }
                        }
                    }
                });
                dialog.showAndRender((AppLovinAd) adObj);
            }
        }
    }

    /**
     * Cancels any pending token task for the unit, then reports every recorded winner, across all
     * ad units, to the latest auction. Entries stay in the map, so a later call reports them
     * again; exceptions are logged, not thrown.
     */
    void notifyBiddingKit(String adUnitId) {
        try {
            if (bidderAyncTask != null && bidderAyncTask.get(adUnitId) != null) {
                bidderAyncTask.get(adUnitId).cancel(true);
            }
            if (notifyBiddingKitMap == null) {
                return;
            }
            Set<Map.Entry<String, AuctionEntry>> notifySet = notifyBiddingKitMap.entrySet();
            for (Map.Entry<String, AuctionEntry> notifyEntry : notifySet) {
                if (notifyEntry.getValue() instanceof AuctionEntry) {
                    AuctionEntry downstreamWinner = notifyEntry.getValue();
                    if (abAuction != null) {
                        LogUtil.i(TAG, "notifyBiddingKit() notify  third_ad_platfrom  reward  winner  , entry_name = " + downstreamWinner.getEntryName() + " , ecpm_cents = " + downstreamWinner.getCPMCents());
                        abAuction.notifyDisplayWinner(downstreamWinner);
                    }
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "notifyBiddingKit()   reward exception = " + e.getMessage());
        }
    }

    /**
     * Load result for the AppLovin winner. On success it puts the ad into an existing bidder-map
     * entry only, then sends the win summary and the success callback. On failure it removes the
     * entry and reports a load error.
     */
    class ApplovinListener implements AppLovinAdLoadListener {

        @Override
        public void adReceived(AppLovinAd appLovinAd) {
            LogUtil.i(TAG, "applovin bidding, token  reward load_success");
            if (mFacebookAdapter.getBidderMap().containsKey(mAdunitId)) {
                mFacebookAdapter.getBidderMap().get(mAdunitId).setAd(appLovinAd);
            }
            winPriceResultLoadSuccess();
            if (mFacebookAdapter.getBidderLoadListenerMap().get(mAdunitId) != null) {
                mFacebookAdapter.getBidderLoadListenerMap().get(mAdunitId).onSuccess(mAdunitId);
            }
        }

        @Override
        public void failedToReceiveAd(int errorCode) {
            LogUtil.i(TAG, "facebook bidding,    applovin   token  reward load_fail  errorCode = " + errorCode);
            mFacebookAdapter.getBidderMap().remove(mAdunitId);
            if (mFacebookAdapter.getBidderLoadListenerMap().get(mAdunitId) != null) {
                FacebookAdapter.onLoadError(mAdunitId, com.minovex.adsdk.common.util.AdError.AdLoadFail.extra(" applovin bidding load fail"),
                        mFacebookAdapter.getBidderLoadListenerMap().get(mAdunitId));
            }
        }
    }

    /**
     * Load and display events for the Facebook winner, keyed by the adUnitId captured at creation.
     */
    class FacebookRewardedListener implements RewardedVideoAdExtendedListener {
        String adUnitId;

        public FacebookRewardedListener(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        @Override
        public void onRewardedVideoCompleted() {
            LogUtil.i(TAG, "facebook bidding  reward onRewardedVideoCompleted");
            if (mFacebookAdapter.getBidderShowListenerMap().get(adUnitId) != null) {
                mFacebookAdapter.getBidderShowListenerMap().get(adUnitId).onRewardedVideoCompleted(adUnitId);
            }
        }

        @Override
        public void onRewardedVideoClosed() {
            LogUtil.w(TAG, "facebook bidding reward onRewardedVideoClosed");
            if (mFacebookAdapter.getBidderShowListenerMap().get(adUnitId) != null) {
                mFacebookAdapter.getBidderShowListenerMap().get(adUnitId).onADClose(adUnitId);
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            LogUtil.i(TAG, "facebook bidding    token  rewarded load_success");
            // The ad is attached only to an entry the adapter already created; without one, the
            // success callbacks below still fire but showBidderRewarded has nothing to show.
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
            LogUtil.i(TAG, "facebook bidding    token  rewarded load_fail    error_code =  " + adError.getErrorCode() + "  msg = " + adError.getErrorMessage());
            mFacebookAdapter.getBidderMap().remove(adUnitId);
            if (mFacebookAdapter.getBidderLoadListenerMap().get(adUnitId) != null) {
                FacebookAdapter.onLoadError(adUnitId, adError, mFacebookAdapter.getBidderLoadListenerMap().get(adUnitId));
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            LogUtil.i(TAG, "facebook bidding  reward onAdClicked");
            if (mFacebookAdapter.getBidderShowListenerMap().get(adUnitId) != null) {
                mFacebookAdapter.getBidderShowListenerMap().get(adUnitId).onADClick(adUnitId);
            }
        }

        /**
         * Facebook's impression callback is used as the show event.
         */
        @Override
        public void onLoggingImpression(Ad ad) {
            showRewardCallback(adUnitId, FacebookBidderRewarded.class.getSimpleName());
        }

        @Override
        public void onRewardedVideoActivityDestroyed() {

        }
    }

    /**
     * Passes the recorded win summary for mAdunitId to the adapter's bidder load listener; the
     * summary is null if building the JSON failed.
     */
    private void winPriceResultLoadSuccess() {
        if (mFacebookAdapter.getmIbidderLoadListener(mAdunitId) != null) {
            mFacebookAdapter.getmIbidderLoadListener(mAdunitId).bidderLoadSuccess(mWinPriceResultMap.get(mAdunitId));
        }
    }

    /**
     * Same hand-off as on load, but reported as a show, from showRewardCallback.
     */
    private void winPriceResultShowSuccess() {
        if (mFacebookAdapter.getmIbidderLoadListener(mAdunitId) != null) {
            mFacebookAdapter.getmIbidderLoadListener(mAdunitId).biddershow(mWinPriceResultMap.get(mAdunitId));
        }
    }

    /**
     * Display handling shared by both networks. The ad is removed from the bidder map, after which
     * showBidderRewarded finds nothing to show for the unit; then the price listener and the show
     * listener are told.
     */
    private void showRewardCallback(String adUnitId, String name) {
        LogUtil.i(TAG, name + "  rewarded Displayed");
        mFacebookAdapter.getBidderMap().remove(adUnitId);
        winPriceResultShowSuccess();
        if (mFacebookAdapter.getBidderShowListenerMap().get(adUnitId) != null) {
            mFacebookAdapter.getBidderShowListenerMap().get(adUnitId).onADShow(adUnitId);
        }
    }

    /**
     * Clears the unit's bidder-map entry and reports a NO_FILL error to its load listener, if one
     * is registered.
     */
    private void failCallback(String adUnitId) {
        LogUtil.i(TAG, "reward failCallback  " + adUnitId);
        mFacebookAdapter.getBidderMap().remove(adUnitId);
        if (mFacebookAdapter.getBidderLoadListenerMap().get(adUnitId) != null) {
            FacebookAdapter.onLoadError(adUnitId, new AdError(AdError.NO_FILL.getErrorCode(), "no fill"), mFacebookAdapter.getBidderLoadListenerMap().get(adUnitId));
        }
    }
}
