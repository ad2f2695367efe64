/*
 * A vertical NestedScrollView that takes a touch gesture away from its children once the finger
 * has moved past the system touch slop and the latest scroll step is more vertical than
 * horizontal. The start point recorded on ACTION_DOWN drives the slop test, and a GestureDetector
 * whose ScrollDirectionListener compares the two scroll distances decides the direction. Any case
 * this view does not claim is left to NestedScrollView's own interception.
 */
package com.minovex.dm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class InterceptSlidingScrollView extends NestedScrollView {
    private int touchSlop;
    private float downX, downY;
    private GestureDetector gestureDetector;

    public InterceptSlidingScrollView(@NonNull Context context) {
        this(context, null);
    }

    public InterceptSlidingScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterceptSlidingScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(new ScrollDirectionListener());
        // With long press off, holding still never produces a long-press callback from this
        // detector.
        gestureDetector.setIsLongpressEnabled(false);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // The detector needs ACTION_DOWN to start tracking; without it, onScroll is never
                // reported for the later moves.
                gestureDetector.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isBeyondSlop(ev.getX(), ev.getY())) {
                    // The detector sees ACTION_DOWN and then only the moves after the slop is
                    // crossed.
                    if(gestureDetector.onTouchEvent(ev)){
                        // Returning true takes the gesture: children get ACTION_CANCEL and later
                        // events go to this view's onTouchEvent.
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 判断移动距离是否超过最小距离
     *
     * @param x 当前位置x
     * @param y 当前位置y
     * @return 布尔值
     */
    private boolean isBeyondSlop(float x, float y) {
        // Either axis alone crossing the slop is enough; with a slop of 16, a move 20 px sideways
        // and 0 px down passes here, and onScroll then decides the direction.
        float deltaX = Math.abs(x - downX);
        float deltaY = Math.abs(y - downY);
        return deltaX >= touchSlop || deltaY >= touchSlop;
    }

    class ScrollDirectionListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX and distanceY cover only the change since the previous scroll event; a tie
            // is not claimed.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }
}
