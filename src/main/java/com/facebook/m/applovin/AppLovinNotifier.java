/*
 * Tells AppLovin how a bid ended by calling the bid's win or loss URL after filling in its macros.
 * AppLovinBidder stores the parsed BidResponse here through setBid; until then buildUrl returns an
 * empty string and no request is sent.
 */
package com.facebook.m.applovin;

import android.text.TextUtils;

import com.facebook.bidding.auction.AuctionEntry;
import com.facebook.bidding.auction.AuctionResult;
import com.facebook.biddingkit.bidders.LossCode;

class AppLovinNotifier implements com.facebook.biddingkit.bidders.Notifier {
    private BidResponse bid;

    protected void setBid(BidResponse bid) {
        this.bid = bid;
    }

    @Override
    public void notifyDisplayWinner(String requestId, AuctionEntry winner) {
        String url = buildUrl(winner);
        if (TextUtils.isEmpty(url)) return;

        com.facebook.biddingkit.http.client.HttpResponse response = com.facebook.biddingkit.http.util.RequestUtils.requestGet(url, getTimeoutMs());
        com.facebook.biddingkit.logging.BkLog.debug("ApplovinNotifier", "Applovin notified with http status " + (response == null ? "null" : String.valueOf(response.getStatusCode())));
    }

    @Override
    public void notifyAuctionResult(String requestId, AuctionResult result) {
    }

    /**
     * Allows twice the 1000 ms used for the bid request.
     */
    private int getTimeoutMs() {
        return 2000;
    }

    /**
     * Picks nurl when the winning entry's name is AppLovin's bidder name; otherwise it picks lurl
     * with ${AUCTION_LOSS} set to the outbid code. In both cases ${AUCTION_PRICE} becomes the
     * winner's CPM in currency units, so 150 cents becomes "1.5".
     */
    protected String buildUrl(AuctionEntry winner) {
        if (bid == null) {
            return "";
        }

        return (winner != null && AppLovinBidder.bidderName.equals(winner.getEntryName()) ? bid.getWinUrl()
                                    : bid.getLossUrl().replace("${AUCTION_LOSS}", LossCode.OUTBID.getStringValue()))
                .replace("${AUCTION_PRICE}", Double.toString(winner.getCPMCents() / 100.0));
    }
}
