/*
 * An image button that keeps calling LongClickRepeatListener.onRepeat while it is held after a
 * long press. The long-click callback starts a worker thread that polls isPressed() between short
 * sleeps and sends messages to RepeatHandler, which calls onRepeat on the thread whose Looper the
 * handler uses, not on the worker. configureRepeat sets the listener and the interval together.
 */
package com.minovex.dm.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import java.lang.ref.WeakReference;

public class LongPressImageButton extends AppCompatImageButton {

    /**
     * Built with Handler's no-argument constructor in the constructor, so messages run on the
     * Looper of the thread that created the button.
     */
    private RepeatHandler repeatHandler;
    private LongClickRepeatListener repeatListener;
    private long repeatDelay = 300;

    public LongPressImageButton(Context context) {
        super(context);
        initLongPress();
    }

    public LongPressImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLongPress();
    }

    public LongPressImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLongPress();
    }

    public void configureRepeat(LongClickRepeatListener repeatListener, long repeatDelay) {
        this.repeatListener = repeatListener;
        this.repeatDelay = repeatDelay;
    }

    public void setLongClickRepeatListener(LongClickRepeatListener repeatListener){
        configureRepeat(repeatListener,this.repeatDelay);
    }

    private void initLongPress() {
        // The weak reference keeps queued messages from holding the button reachable.
        repeatHandler = new RepeatHandler(new WeakReference<>(this));
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long click. Each long click starts its own thread,
                // which ends once the button is no longer pressed.
                new Thread(new RepeatRunnable()).start();
                return true;
            }
        });
    }

    private static class RepeatHandler extends Handler {
        private WeakReference<LongPressImageButton> buttonRef;

        RepeatHandler(WeakReference<LongPressImageButton> ref) {
            super();
            buttonRef = ref;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LongPressImageButton button = buttonRef.get();
            if (button != null && button.repeatListener != null) {
                button.repeatListener.onRepeat();
            }
        }
    }

    private class RepeatRunnable implements Runnable {
        private int pressCount;

        @Override
        public void run() {
            // Sleeps repeatDelay / 5 per pass and sends a message every fifth pass. With 300 ms,
            // the first onRepeat comes after four sleeps, about 240 ms after the long click, and
            // then one every 300 ms.
            while (isPressed()) {
                pressCount++;
                if (pressCount % 5 == 0) {
                    repeatHandler.sendEmptyMessage(1);
                }
                SystemClock.sleep(repeatDelay / 5);
            }
        }
    }

    public interface LongClickRepeatListener {
        void onRepeat();
    }

}
