/*
 * Drives the countdown with one Runnable that redraws the text and then reposts itself every
 * second until the count reaches zero. startCountdown resets the count and runs the first tick at
 * once, and detaching from the window cancels any pending tick.
 */
package com.minovex.dm.ui.CustomView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

/**
 * Counts down the seconds before a promo can be skipped, then tells its listener.
 */
public class SkipView extends AppCompatTextView {
    private static final int SECONDS = 5;
    private int secondsLeft;
    private SkipListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Trace: the count starts at 5, so the view shows 5, 4, 3, 2, 1 one second apart, and
            // onSkip runs on the sixth tick, about five seconds after the start.
            if (secondsLeft <= 0) {
                // With no listener set, the countdown simply stops here and nothing is notified.
                if (listener != null) {
                    listener.onSkip();
                }
                return;
            }
            setText(getContext().getString(R.string.skip_countdown, secondsLeft));
            secondsLeft--;
            postDelayed(this, 1000);
        }
    };

    public SkipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmOnSkipListener(SkipListener listener) {
        this.listener = listener;
    }

    public void startCountdown() {
        // Removing any pending tick first keeps a second call from starting a parallel chain that
        // would count down twice as fast.
        removeCallbacks(tick);
        secondsLeft = SECONDS;
        tick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    public interface SkipListener {
        void onSkip();
    }
}
