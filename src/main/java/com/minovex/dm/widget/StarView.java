/*
 * Draws a row of star bitmaps as a rating control, with filled images up to the current count and
 * empty ones after. The last filled star is painted over an empty copy using a separate paint
 * whose alpha can fade. Drags change the count and a release reports it to the listener. While
 * playing, each draw starts a short fade on that star, and a delayed step then advances the count
 * and redraws, so the highlight walks along the row until playing is turned off.
 */
package com.minovex.dm.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.resources.R;

import com.minovex.dm.utils.ViewUtils;

public class StarView extends View {
    private Bitmap filledBitmap, emptyBitmap;
    private Paint normalPaint, highlightPaint;

    /**
     * While true, each draw starts a fade if none is running, and drags leave the count alone.
     */
    private boolean playing;
    /**
     * Non-null from creation until the delayed step after its end, so onDraw starts at most one
     * fade at a time.
     */
    private ValueAnimator highlightAnimator;

    public StarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (filledBitmap != null && emptyBitmap != null) {
            Paint currentPaint;
            for (int i = 0; i < starCount; i++) {
                currentPaint = normalPaint;
                // The empty bitmap goes underneath so that, as highlightPaint's alpha rises from
                // 150, the filled image fades in over it rather than over the background.
                if (i == currentStarCount - 1) {
                    canvas.drawBitmap(emptyBitmap, i * starWidth + i * spacing, 0, currentPaint);
                    currentPaint = highlightPaint;
                }
                canvas.drawBitmap(i < currentStarCount ? filledBitmap : emptyBitmap, i * starWidth + i * spacing, 0, currentPaint);
            }

            // After the delayed step repaints, this call starts the next fade, which keeps the
            // loop going.
            if (playing) {
                startHighlightAnimation();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (filledBitmap != null && emptyBitmap != null) {
            // Measure specs are ignored, so 5 stars of 40px with 10px gaps always measure 5*40 +
            // 4*10 = 240 wide.
            setMeasuredDimension(starWidth * starCount + (starCount - 1) * spacing, filledBitmap.getHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private boolean touchEnabled = true;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return true;
        } else if (event == null) {
            return true;
        }

        // Returning true for every event, ACTION_DOWN included, keeps the gesture's later MOVE and
        // UP events coming here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The touch x is mapped to a 1-based star index, counting each star's trailing gap
                // as part of it; with 40px stars and 10px spacing, x = 95 gives 95/50 + 1 = 2. The
                // result is clamped to the range 1..starCount.
                int starCount = Math.max(1, Math.min(this.starCount, (int) (event.getX() / (starWidth + spacing)) + 1));
                if (starCount != currentStarCount && !playing) {
                    currentStarCount = starCount;
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release sets the count even while playing, but only repaints when not playing,
                // because the loop redraws anyway.
                currentStarCount = Math.max(1, Math.min(this.starCount, (int) (event.getX() / (starWidth + spacing)) + 1));
                if (!playing) {
                    postInvalidate();
                }

                // Fires on every release with the 1-based count, even if it did not change.
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(currentStarCount);
                }

                break;

        }

        return true;
    }

    private int currentStarCount;

    /**
     * The value is not clamped: 0 draws every star empty, and a value above starCount fills them
     * all with none highlighted.
     */
    public void setCurrentStarCount(int starCount) {
        this.currentStarCount = starCount;
        invalidate();
    }

    private OnItemSelectedListener onItemSelectedListener;

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    private int starCount;
    private int starWidth;

    private int spacing;

    /**
     * Styleable indices 0 to 4 give playing, the empty and filled images, spacing and star count,
     * with defaults false, none, none, 10dp and 5. If either bitmap fails to decode, starWidth
     * stays 0 and nothing is drawn.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray;
        if ((typedArray = context.obtainStyledAttributes(attrs, R.styleable.StarView)) != null) {
            normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            playing = typedArray.getBoolean(0, false);
            starCount = typedArray.getInt(4, 5);
            spacing = (int) typedArray.getDimension(3, ViewUtils.dpToPx(getContext(), 10));
            filledBitmap = BitmapFactory.decodeResource(context.getResources(), typedArray.getResourceId(2, -1));
            emptyBitmap = BitmapFactory.decodeResource(context.getResources(), typedArray.getResourceId(1, -1));
            if (filledBitmap != null && emptyBitmap != null) {
                starWidth = filledBitmap.getWidth();
            }
            typedArray.recycle();
        }
    }

    /**
     * Only a false-to-true change repaints, which starts the loop. Turning it off just stops the
     * next fade, though a pending delayed step still advances the count once.
     */
    public void setPlaying(boolean selected) {
        boolean tempPlaying = this.playing;
        this.playing = selected;
        if (!tempPlaying && selected) {
            postInvalidate();
        }
    }

    private void startHighlightAnimation() {
        if (highlightAnimator == null) {
            // Alpha climbs from 150 to 255 over 150ms, repainting each frame, and the paint keeps
            // the final value afterwards.
            highlightAnimator = ValueAnimator.ofInt(150, 255);
            highlightAnimator.setDuration(150);
            highlightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    highlightPaint.setAlpha((Integer) valueAnimator.getAnimatedValue());
                    postInvalidate();
                }
            });
            highlightAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Advance to the next star, wrapping back to none after the last one
                            currentStarCount += 1;
                            // At 0 the fade has no visible star, and the following step lands on
                            // star 1.
                            currentStarCount = currentStarCount > starCount ? 0 : currentStarCount;
                            // This must be cleared before the repaint so that the triggered onDraw
                            // can create the next animator.
                            highlightAnimator = null;
                            postInvalidate();
                        }
                    }, 150);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            highlightAnimator.start();
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}
