/*
 * Handles the end of a rewarded video shown for one instrument. It marks the instrument's MIDI
 * note as seen in NewTagManager, hides the given view, then enables the container and clicks it.
 */
package com.minovex.dm.ui;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.minovex.adsdk.common.IADListener;
import com.minovex.dm.drumkit.Instrument;
import com.minovex.dm.utils.NewTagManager;

class RewardVideoListener extends IADListener {

    final MainActivity activity;
    final Instrument instrument;
    final View view;
    final ViewGroup container;

    RewardVideoListener(MainActivity activity, Instrument instrument, View view, ViewGroup container) {
        this.activity = activity;
        this.instrument = instrument;
        this.view = view;
        this.container = container;
    }

    @Override
    public void onRewardedVideoCompleted(String adKey) {
        super.onRewardedVideoCompleted(adKey);
        Log.v("dev", "reward ad1 finished");

        // The key is the MIDI note written as a decimal string.
        NewTagManager.getInstance().markSeen(String.valueOf(instrument.getMidiNote()));

        view.setVisibility(View.GONE);
        // The container is enabled first so it accepts later taps, then clicked so its click
        // handling runs right away.
        container.setEnabled(true);
        container.performClick();

    }

}
