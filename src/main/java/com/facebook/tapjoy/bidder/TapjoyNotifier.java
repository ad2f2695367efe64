/*
 * Sends one GET to the stored bid's win or loss URL once the display winner is known. The bidder
 * creates one notifier per auction, passes in the parsed bid through setResponse, and then calls
 * notifyDisplayWinner.
 */
package com.facebook.tapjoy.bidder;

import android.text.TextUtils;

import com.facebook.biddingkit.bidders.LossCode;
import com.facebook.bidding.auction.AuctionEntry;
import com.facebook.bidding.auction.AuctionResult;

public class TapjoyNotifier implements com.facebook.biddingkit.bidders.Notifier {

  private String auctionId;
  private TapjoyBidResponse response;

  public TapjoyNotifier(String auctionId) {
    this.auctionId = auctionId;
  }

  protected void setResponse(TapjoyBidResponse response) {
    this.response = response;
  }

  @Override
  public void notifyDisplayWinner(String winningBidderName, AuctionEntry auctionEntry) {
    String notifyUrl = buildNotifyUrl(auctionEntry);
    // The URL is empty when no bid was parsed or when the bid had no URL for this outcome, and
    // then no request is made.
    if (TextUtils.isEmpty(notifyUrl)) {
      return;
    }
    String tag = "TapjoyNotifier";
    com.facebook.biddingkit.http.client.HttpResponse response =
        com.facebook.biddingkit.http.util.RequestUtils.requestGet(notifyUrl, getTimeoutMillis());
    com.facebook.biddingkit.logging.BkLog.debug(
        tag,
        "Tapjoy notified with http status "
            + ((response == null) ? "null" : String.valueOf(response.getStatusCode())));
  }

  protected String buildNotifyUrl(AuctionEntry auctionEntry) {
    if (response == null) {
      return "";
    }
    String url;
    // The entry's name decides the outcome; any other winner counts as a loss and uses the outbid
    // code.
    if (auctionEntry != null && TapjoyBidder.bidderName.equals(auctionEntry.getEntryName())) {
      url = response.getWinUrl();
    } else {
      url =
          response.getLossUrl().replace("${AUCTION_LOSS}", LossCode.OUTBID.getStringValue());
    }
    // CPM cents are converted to units, so 250 cents gives "2.5".
    return url.replace("${AUCTION_PRICE}", Double.toString(auctionEntry.getCPMCents() / 100.0))
        .replace("${AUCTION_ID}", auctionId);
  }

  private int getTimeoutMillis() {
    return 2000;
  }

  @Override
  public void notifyAuctionResult(String auctionWinnerName, AuctionResult auctionResult) {}
}
