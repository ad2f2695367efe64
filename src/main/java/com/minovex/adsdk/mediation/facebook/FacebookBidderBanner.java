/*
 * Runs a bid auction for one banner ad unit and loads the winning network's ad.
 * createBidderingWaterfall fills the waterfall and the app and unit ids from config JSON.
 * setAdUnitId then executeBidTokenTask start BidTokenTask, which fetches Facebook and AppLovin bid
 * tokens in the background. While the activity is alive, onBidTokenReady builds segments and
 * bidders, and requestBidding runs the auction. Load results reach the adapter's bidder map and
 * load-listener map, both keyed by ad unit id. showBidderBanner then places the loaded adView in a
 * container.
 */
package com.minovex.adsdk.mediation.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdView;
import com.facebook.ads.BidderTokenProvider;
import com.facebook.biddingkit.auction.AuctionListener;
import com.facebook.biddingkit.facebook.bidder.FacebookBidder;
import com.facebook.biddingkit.gen.AppLovinAdFormat;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.facebook.biddingkit.gen.TapjoyAdFormat;
import com.facebook.m.abauction.Experiment;
import com.facebook.bidding.auction.AuctionEntry;
import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.BannerSize;
import com.minovex.adsdk.common.BaseMinovexAd;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.util.LogUtil;
import com.minovex.adsdk.mediation.facebook.biddering.ABTestImpl;
import com.minovex.adsdk.mediation.facebook.biddering.WaterfallEntryImpl;
import com.minovex.adsdk.mediation.facebook.biddering.WaterfallImpl;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookBidderBanner {

    /**
     * Passed as the SDK key when createTapjoyBidder builds a Tapjoy bidder.
     */
    final static String TAPJOY_SDK_KEY = "YOUR_TAPJOY_SDK_KEY";
    /**
     * Banner for the latest Facebook win. Each loadFacebookAd replaces it, and destroyBidderAd
     * tears it down at the start of every requestBidding.
     */
    AdView adView;
    FacebookAdapter mFacebookAdapter;
    /**
     * Created fresh on every createBidderingWaterfall call, even when the config is null, so the
     * auction always has a waterfall once that method has run.
     */
    WaterfallImpl mWaterfall;
    private ABTestImpl mBiddingSegment;
    /**
     * The first non-empty "appid" from a Facebook config entry. Later entries never overwrite it
     * within one parse.
     */
    private String mAppid = "";
    private String mPlacementid = "";
    /**
     * Taken from the need_bidder entry whose "adunitid" matches the requested unit. It stays empty
     * if none match, and the Facebook and Tapjoy bidders are built with it.
     */
    private String mAdunitId = "";
    /**
     * Set by setAdUnitId. It names the AdView placement and is captured by executeBidTokenTask.
     */
    private String adUnitId = "";
    com.facebook.biddingkit.bidders.Bidder mFacebookBidder = null;
    com.facebook.biddingkit.bidders.Bidder mApplovinBidder = null;
    com.facebook.biddingkit.bidders.Bidder mTapjoyBidder = null;
    /**
     * Best auction entry per ad unit id. A later auction for the same id overwrites the earlier
     * entry.
     */
    HashMap<String, AuctionEntry> notifyBiddingKitMap = new HashMap<>();
    /**
     * Rebuilt on every requestBidding, so notifyBiddingKit reports to the most recent auction
     * only.
     */
    com.facebook.m.abauction.ABAuction abAuction = null;
    Experiment facebookSegment;
    Experiment tapjoySegment;
    Experiment applovinSegment;

    public FacebookBidderBanner(FacebookAdapter adapter) {
        mFacebookAdapter = adapter;
    }

    /**
     * Static nested class, so the task holds the banner object only through its own field, not
     * through an implicit outer reference.
     */
    private static class BidTokenTask extends AsyncTask<Void, Void, BidTokenTask.Tokens> {
        FacebookBidderBanner facebookBidderBanner;
        String adUnitId;

        BidTokenTask(FacebookBidderBanner facebookBidderBanner, String adUnitId) {
            this.facebookBidderBanner = facebookBidderBanner;
            this.adUnitId = adUnitId;
        }

        @Override
        protected Tokens doInBackground(Void... params) {
            // Both token calls use the weak activity; if it is already gone no tokens are fetched.
            WeakReference<Activity> activityRef = facebookBidderBanner.getWeakRefActivity();
            // The activity is read through the adapter's weak reference. A collected activity
            // yields null, which makes onPostExecute return early.
            Activity activity = activityRef != null ? activityRef.get() : null;
            if (activity == null) {
                return null;
            }
            // Both token calls run off the main thread.
            String facebookBidToken = BidderTokenProvider.getBidderToken(activity);
            String appLovinBidToken = AppLovinSdk.getInstance(activity).getAdService().getBidToken();


            // Some network may not have a token.
            if (TextUtils.isEmpty(facebookBidToken)) {
                LogUtil.i("ADSDK_FacebookAdapter", "doInBackground  not have facebookBidToken ");
            }
            if (TextUtils.isEmpty(appLovinBidToken)) {
                LogUtil.i("ADSDK_FacebookAdapter", "doInBackground  not have appLovinBidToken ");
            }

            // Tokens are returned even when one or both are empty, so the bidders below may be
            // built with empty tokens.
            return new Tokens(appLovinBidToken, facebookBidToken);
        }

        @Override
        protected void onPostExecute(Tokens tokens) {
            if (facebookBidderBanner == null || tokens == null) {
                return;
            }
            Activity activity = null;
            if (facebookBidderBanner.getWeakRefActivity() != null) {
                activity = facebookBidderBanner.getWeakRefActivity().get();
            }
            // If the activity is finishing or gone, onBidTokenReady is never called and no auction
            // starts for this request.
            if (activity != null && !activity.isFinishing()) {
                facebookBidderBanner.onBidTokenReady(tokens.mApplovinBidToken, tokens.mFacebookBidToken, adUnitId);
            }
        }

        public static class Tokens {
            private String mApplovinBidToken;
            private String mFacebookBidToken;

            public Tokens(String applovinToken, String facebookToken) {
                mApplovinBidToken = applovinToken;
                mFacebookBidToken = facebookToken;
            }
        }
    }

    private com.facebook.biddingkit.bidders.Bidder createAppLovinBidder(String bidToken) {

            // AppLovin bidder for the banner format, identified by the application's package name
            // and the platform string "Android".
            return new com.facebook.m.applovin.AppLovinBidder.AppLovinBidderBuilder(getBaseContext().getPackageName(), "Android",
                    AppLovinAdFormat.BANNER, bidToken)
                    .build();

    }

    private com.facebook.biddingkit.bidders.Bidder createFacebookBidder(String bidToken) {
        // Uses mAppid and mAdunitId from createBidderingWaterfall, so that method must run first.
        // Otherwise both are empty strings.
        FacebookBidder.Builder builder = new FacebookBidder.Builder(mAppid, mAdunitId, FacebookAdBidFormat.BANNER_320_50, bidToken);

        // When BaseMinovexAd.isOnline() is false, Facebook test mode is switched on globally
        // through AdSettings, not just for this bidder.
        if (!BaseMinovexAd.isOnline()) {
            AdSettings.setTestMode(true);
            builder.setTestMode(true);
        }

        return builder.build();
    }
    /**
     * Registers Facebook, Tapjoy and AppLovin segments and marks Facebook as current.
     * requestBidding adds bidders only for the Facebook and AppLovin segments.
     */
    private void createSegment() {
        // AB testing segments
        mBiddingSegment = new ABTestImpl();

        // set different segments.
        facebookSegment = new Experiment() {
            @Override
            public String getSegment() {
                return Platform.FACEBOOK.getName();
            }
        };
        tapjoySegment = new Experiment() {
            @Override
            public String getSegment() {
                return Platform.TAPJOY.getName();
            }
        };
        applovinSegment = new Experiment() {
            @Override
            public String getSegment() {
                return Platform.APPLOVIN.getName();
            }
        };

        // Add segments to enable AB testing.
        mBiddingSegment.addSegment(facebookSegment);
        mBiddingSegment.addSegment(tapjoySegment);
        mBiddingSegment.addSegment(applovinSegment);
        mBiddingSegment.setCurrent(facebookSegment);

    }
    /**
     * Destroys the previous banner before a new auction, so an old AdView is not left loaded when
     * adView is replaced.
     */
    private void destroyBidderAd() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
    private Context getBaseContext(){
        // Application context from the adapter. It is used for the AppLovin SDK, the package name
        // and the AdView.
        return mFacebookAdapter.getmApplication();
    }

    private void loadAppLovinAd(com.facebook.biddingkit.gen.Bid bid, AppLovinAdLoadListener listener) {
        LogUtil.i("ADSDK_FacebookAdapter", "bidder  loadAppLovinAd() ");

        AppLovinSdk sdk = AppLovinSdk.getInstance(getBaseContext());
        // The winning bid's payload is handed to AppLovin as the ad token to load.
        sdk.getAdService().loadNextAdForAdToken(bid.getPayload(), listener);
    }
    private void loadFacebookAd(com.facebook.biddingkit.gen.Bid bid, AdListener listener) {
        LogUtil.i("ADSDK_FacebookAdapter", "bidder  loadFacebookAd() ");

        // Placement is adUnitId from setAdUnitId, not mPlacementid. The size comes from the
        // adapter's mapping of BannerSize.HEIGHT_SMALL.
        adView = new AdView(getBaseContext(), adUnitId, FacebookAdapter.getAdSize(BannerSize.HEIGHT_SMALL));
        adView.setAdListener(listener);

        adView.loadAdFromBid(bid.getPayload());
    }
    /**
     * Expects a "no_bidder" and a "need_bidder" array of objects, read with the key "platfrom" as
     * spelled. A missing array, a non-object element or a null adunitId throws. The exception is
     * caught and logged, and entries inserted so far are kept.
     */
    void createBidderingWaterfall(String adunitId,JSONObject jsonObject) {
        mWaterfall = new WaterfallImpl();

        if (jsonObject == null){
            return;
        }
        try {
            JSONArray array = jsonObject.getJSONArray("no_bidder");

            int needBider = array.length();
            for (int i = 0; i < needBider; i++) {
                JSONObject object1 = (JSONObject) array.get(i);

                String name = object1.optString("platfrom", "");
                String adid = object1.optString("adunitid", "");
                double ecpm = object1.optDouble("ecpm", 0);

                LogUtil.i("ADSDK_FacebookAdapter", "water fall name = " + name + "  ecpm = " + ecpm);

                // Config ecpm is scaled to cents: 1.5 becomes 150.0. requestBidding turns cents
                // back with getCPMCents() / 100.0. Waterfall entries carry no bid.
                mWaterfall.insert(new WaterfallEntryImpl(null, ecpm * 100, name));
                if (name.equals(Platform.FACEBOOK.getName())) {
                    if (TextUtils.isEmpty(mAppid)) {
                        mAppid = object1.optString("appid", "");
                    }
                }
                // Each match overwrites mPlacementid. need_bidder is read afterwards, so a match
                // there takes precedence.
                if (adunitId.equals(adid)){
                    mPlacementid = object1.optString("placementid", "");
                }
            }
            JSONArray autoReqArray = jsonObject.getJSONArray("need_bidder");
            int autoNeedBider = autoReqArray.length();
            for (int i = 0; i < autoNeedBider; i++) {
                JSONObject object1 = (JSONObject) autoReqArray.get(i);

                String name = object1.optString("platfrom", "");
                String adid = object1.optString("adunitid", "");

                LogUtil.i("ADSDK_FacebookAdapter", "bidder  name = " + name + "  adid = " + adid);


                if (adunitId.equals(adid)){
                    mPlacementid = object1.optString("placementid", "");
                    // Only set on a match, so mAdunitId ends up equal to the requested adunitId or
                    // stays empty.
                    mAdunitId = object1.optString("adunitid", "");
                }
                if (name.equals(Platform.FACEBOOK.getName())) {
                    if (TextUtils.isEmpty(mAppid)) {
                        mAppid = object1.optString("appid", "");
                    }
                }
            }


        } catch (Exception e) {

            LogUtil.e("ADSDK_FacebookAdapter", "FacebookBidderRewarded  exception = " + e.getMessage());

        }

    }

    /**
     * Builds a Tapjoy bidder with TAPJOY_SDK_KEY and mAdunitId, with test mode always on. The
     * result is both stored in mTapjoyBidder and returned.
     */
    com.facebook.biddingkit.bidders.Bidder createTapjoyBidder(String bidToken) {

        com.facebook.tapjoy.bidder.TapjoyBidder.Builder builder = new com.facebook.tapjoy.bidder.TapjoyBidder.Builder(TAPJOY_SDK_KEY, mAdunitId,
                TapjoyAdFormat.REWARDED_VIDEO, bidToken);


        builder.setTestMode(true);
        mTapjoyBidder = builder.build();
        return mTapjoyBidder;
    }
    /**
     * adUnitId is captured when the task is created, so setAdUnitId must be called before this.
     */
    void executeBidTokenTask() {
        new BidTokenTask(this, adUnitId).execute();
    }
    public String getAdUnitId() {
        return adUnitId;
    }

    public WeakReference<Activity> getWeakRefActivity() {
        return mFacebookAdapter.getWeakRefActivity();
    }
    /**
     * Reports every entry in notifyBiddingKitMap as display winner to the current abAuction.
     * Nothing is sent if no auction has been built yet.
     */
    void notifyBiddingKit(String adUnitId) {
        for (Map.Entry<String, AuctionEntry> kv : notifyBiddingKitMap.entrySet()) {

            if (kv.getValue() instanceof AuctionEntry) {
                AuctionEntry entry = kv.getValue();
                if (abAuction != null) {
                    abAuction.notifyDisplayWinner(entry);
                }

            }

        }
    }
    /**
     * Rebuilds segments and both bidders on every token delivery, then starts the auction with the
     * ad unit id captured by BidTokenTask.
     */
    public void onBidTokenReady(String applovinBidToken, String facebookBidToken, String adUnitId) {
       createSegment();


        mApplovinBidder = createAppLovinBidder(applovinBidToken);
        mFacebookBidder = createFacebookBidder(facebookBidToken);


        requestBidding(adUnitId);

    }
    /**
     * Needs mBiddingSegment, the segment objects and the bidders from onBidTokenReady, and
     * mWaterfall from createBidderingWaterfall.
     */
    public void requestBidding(final String adUnitId) {
        destroyBidderAd();

        LogUtil.i("ADSDK_FacebookAdapter", "requestBidding()  adUnitId = " + adUnitId);


        com.facebook.m.abauction.ABAuction.ABAuctionBuilder builder = new com.facebook.m.abauction.ABAuction.ABAuctionBuilder(mBiddingSegment);
        builder.addBidder(facebookSegment, mFacebookBidder);
        builder.addBidder(applovinSegment, mApplovinBidder);
        abAuction = builder.build();


        // Run the auction; the winning bid is loaded in onAuctionCompleted()
        abAuction.startAuction(mWaterfall, new AuctionListener() {
            @Override
            public void onAuctionCompleted(com.facebook.bidding.auction.AuctionResult result) {

                // The highest value entry comes first; an empty result is reported as no fill.
                if (!result.entries().iterator().hasNext()) {
                    mFacebookAdapter.getBidderMap().remove(adUnitId);
                    if (mFacebookAdapter.getBidderLoadListenerMap().get(adUnitId) != null) {
                        FacebookAdapter.onLoadError(adUnitId, new AdError(AdError.NO_FILL.getErrorCode(), "no fill"), mFacebookAdapter.getBidderLoadListenerMap().get(adUnitId));
                    }
                    return;
                }
                // The first entry is taken as the best one, per the ordering noted above.
                AuctionEntry bestEntry = (AuctionEntry) result.entries().iterator().next();

                LogUtil.i("ADSDK_FacebookAdapter", "onAuctionCompleted()  价值最高的广告 平台 = " + bestEntry.getEntryName());

                String bidderName = bestEntry.getEntryName();
                // Only the names "FACEBOOK_BIDDER" and "APPLOVIN_BIDDER" start a load. A Facebook
                // win reports back through FacebookBannerListener.
                if (bidderName.equals("FACEBOOK_BIDDER")) {
                    loadFacebookAd(bestEntry.getBid(), new FacebookBannerListener(adUnitId));

                }
                if (bestEntry.getEntryName().equals("APPLOVIN_BIDDER")) {

                    // ApplovinListener only logs, so an AppLovin win produces no success or error
                    // through the adapter's load-listener map.
                    loadAppLovinAd(bestEntry.getBid(), new ApplovinListener());

                }
                // Any other winner, such as a config waterfall entry, is reported as NO_FILL.
                // Execution then continues, so bidderLoadSuccess below still runs for it.
                if (!bidderName.equals("FACEBOOK_BIDDER") &&
                        !bidderName.equals("APPLOVIN_BIDDER") ){

                    mFacebookAdapter.getBidderMap().remove(adUnitId);
                    if (mFacebookAdapter.getBidderLoadListenerMap().get(adUnitId) !=null) {
                        FacebookAdapter.onLoadError(adUnitId, new AdError(AdError.NO_FILL.getErrorCode(), "no fill"), mFacebookAdapter.getBidderLoadListenerMap().get(adUnitId));
                    }

                }
                JSONObject jsonObject = new JSONObject();
                try {

                    jsonObject.put("adunitid", adUnitId);
                    // Cents back to ecpm: 150 cents gives 1.5.
                    jsonObject.put("ecpm", bestEntry.getCPMCents() / 100.0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This listener is looked up by mAdunitId from config, while the other maps in
                // this callback use the adUnitId argument.
                if (mFacebookAdapter.getmIbidderLoadListener(mAdunitId) != null) {
                    mFacebookAdapter.getmIbidderLoadListener(mAdunitId).bidderLoadSuccess(jsonObject);
                }
                // Stored after the load is started, for later reporting by notifyBiddingKit.
                notifyBiddingKitMap.put(adUnitId, bestEntry);
            }
        });


    }
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
    public void setmTapjoyBidder(com.facebook.biddingkit.bidders.Bidder mTapjoyBidder) {
        this.mTapjoyBidder = mTapjoyBidder;
    }
    /**
     * AppLovin load callbacks only write to the log.
     */
    class ApplovinListener implements AppLovinAdLoadListener {


        @Override
        public void adReceived(AppLovinAd ad) {
            LogUtil.i("ADSDK_FacebookAdapter", "facebook bidding,    applovin   token  interstital load_success");

        }

        @Override
        public void failedToReceiveAd(int i) {
            LogUtil.i("ADSDK_FacebookAdapter", "facebook bidding,    applovin   token  interstital load_fail  errorCode = " + i);

        }
    }


    /**
     * Bound to one ad unit id, so its results go to that unit's entries in the adapter maps.
     */
    class FacebookBannerListener implements AdListener {
        String adUnitId;

        public FacebookBannerListener(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        @Override
        public void onError(Ad ad, AdError adError) {

            LogUtil.i("ADSDK_FacebookAdapter", "facebook bidding    token  interstital load_fail    error_code =  " + adError.getErrorCode() + "  msg = " + adError.getErrorMessage());

            // The pending entry is dropped before reporting, so the unit no longer appears as an
            // active bidder request.
            mFacebookAdapter.getBidderMap().remove(adUnitId);

            if (mFacebookAdapter.getBidderLoadListenerMap().get(adUnitId) != null) {
                FacebookAdapter.onLoadError(adUnitId, adError, mFacebookAdapter.getBidderLoadListenerMap().get(adUnitId));
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            LogUtil.i("ADSDK_FacebookAdapter", "facebook bidding    token  interstital load_success");

            // The loaded Ad is stored only if the unit's entry is still in the bidder map. Success
            // is reported separately whenever a load listener exists.
            if (mFacebookAdapter.getBidderMap().containsKey(adUnitId)) {
                mFacebookAdapter.getBidderMap().get(adUnitId).setAd(ad);
            }
            if (mFacebookAdapter.getBidderLoadListenerMap().get(adUnitId) != null) {
                mFacebookAdapter.getBidderLoadListenerMap().get(adUnitId).onSuccess(adUnitId);
            }


        }

        @Override
        public void onAdClicked(Ad ad) {
            LogUtil.i("ADSDK_FacebookAdapter", "onAdClicked called when load");
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            LogUtil.w("ADSDK_FacebookAdapter", "onLoggingImpression called when load");

        }
    }
    /**
     * Shows the banner from the latest Facebook win by making viewGroup visible and replacing its
     * children with adView.
     */
    void showBidderBanner(String s, ViewGroup viewGroup, Adapter.IAdShowListener adapterShowListener) {

        viewGroup.setVisibility(View.VISIBLE);
        // Clearing first removes any earlier banner from this container before the current one is
        // added.
        viewGroup.removeAllViews();
        viewGroup.addView(adView);


    }
}
