/*
 * Shows the consent dialog until the user accepts, and records the acceptance in a preference.
 */
package com.minovex.dm.utils.analytics;

import android.app.Activity;

import app.policy.PolicyDialog;

import com.minovex.dm.utils.PrefUtil;

/**
 * The privacy-consent flow: until the user accepts the policy dialog, EventTracker sends only
 * "dlg_policy".
 */
public class PrivacyPolicy {
  /**
   * Package-private, so classes in this package can read it. true, the default, means not yet
   * accepted.
   */
  static final String KEY_SHOW_PRIVACY_POLICY = "key_show_privacy_policy";

  /**
   * The app asks every user for consent.
   */
  public static boolean isRequired() {
    return true;
  }

  /**
   * Shows the policy dialog while it is required and not yet accepted; accepting opens the gate.
   */
  public static void showIfNeeded(Activity activity) {
    // The default true means a fresh install shows the dialog, and it returns on each call until
    // accepting sets the flag to false.
    if (isRequired() && PrefUtil.getBoolean(KEY_SHOW_PRIVACY_POLICY, true)) {
      // This event is sent before consent is given.
      EventTracker.trackWithLabel("dlg_policy", "show");
      PolicyDialog.show(activity, (dialog, which) -> {
        PrefUtil.putBoolean(KEY_SHOW_PRIVACY_POLICY, false);
        EventTracker.trackWithLabel("dlg_policy", "accept");
      });
    }
  }
}
