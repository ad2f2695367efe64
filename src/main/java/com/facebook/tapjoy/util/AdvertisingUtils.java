package com.facebook.tapjoy.util;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.Nullable;

import com.facebook.bidding.auction.AuctionEntry;
import com.facebook.bidding.auction.AuctionResult;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

/** Utility methods for advertising. */
public class AdvertisingUtils {

  /**
   * Any failure returns null, so callers treat Play Services being unavailable as no id.
   */
  @Nullable
  private static AdvertisingIdClient.Info getAdvertisingInfo(Context context) {
    try {
      return AdvertisingIdClient.getAdvertisingIdInfo(context);
      // Google Play Services is not installed, up-to-date, or enabled
    } catch (GooglePlayServicesNotAvailableException e) {
      com.facebook.biddingkit.logging.BkLog.error("Utils", "Failed to get AdvertisingIdClient: ", e);
      // Encountered a recoverable error connecting to Google Play Services
    } catch (GooglePlayServicesRepairableException e) {
      com.facebook.biddingkit.logging.BkLog.error("Utils", "Failed to get AdvertisingIdClient: ", e);
    } catch (Exception e) {
      com.facebook.biddingkit.logging.BkLog.error("Utils", "Failed to get AdvertisingIdClient: ", e);
    }
    return null;
  }

  /**
   * Get advertisingId from Google Play Services.
   *
   * <p>This method must not be called on the main thread.
   */
  public static String getAdvertisingId(Context context) {
    AdvertisingIdClient.Info info = getAdvertisingInfo(context);

    if (info != null) {
      return info.getId();
    }
    return "";
  }

  public static boolean isLimitAdTracking(Context context) {
    AdvertisingIdClient.Info info = getAdvertisingInfo(context);
    // Defaults to false when the advertising info cannot be read.
    return info != null ? info.isLimitAdTrackingEnabled() : false;
  }

  public static boolean isLandscape(Context context) {
    if (context == null) {
      return false;
    }
    Configuration cfg = context.getResources().getConfiguration();
    return cfg.orientation == Configuration.ORIENTATION_LANDSCAPE;
  }

  /**
   * Returns the two highest-priced entries accepted by BidderEntries.isBidderEntry, highest first;
   * slots stay null when fewer qualify.
   */
  public static AuctionEntry[] pickTopBids(AuctionResult result) {
    AuctionEntry[] topBids = new AuctionEntry[2];
    if (result == null) {
      return topBids;
    }
    for (AuctionEntry entry : result.entries()) {
      if (com.facebook.biddingkit.gen.BidderEntries.isBidderEntry(entry.getEntryName())) {
        if (topBids[0] == null) {
          topBids[0] = entry;
        } else if (topBids[0].getCPMCents() < entry.getCPMCents()) {
          topBids[1] = topBids[0];
          topBids[0] = entry;
        } else if (topBids[1] == null) {
          topBids[1] = entry;
        } else if (topBids[1].getCPMCents() < entry.getCPMCents()) {
          topBids[1] = entry;
        }
      }
    }
    return topBids;
  }
}
