/*
 * Sweeps a slanted, semi-transparent white band across the button to make a shine effect. A
 * background AnimationThread sleeps and calls postInvalidate while mShowAnimate is true. Each
 * onDraw moves the gradient by mDistance and picks how long the thread sleeps next. The thread
 * starts from onAttachedToWindow, onSizeChanged or setAnimateEnable, each only when mThread is
 * null, and setUp runs first so the band matches the current width. Detaching or disabling clears
 * mShowAnimate, which ends the loop.
 */
package com.minovex.dm.ui.CustomView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

@SuppressLint("DrawAllocation")
public class SlideShineButton extends AppCompatButton {
    /**
     * Used both as the ms to sleep per frame and as the number of frames per view width.
     */
    private static final int DURATION = 20;
    private float mWidth;
    private LinearGradient mLinearGradient;
    private Matrix mLinearGradientMatrix;
    private Paint mPaint;
    private int mDistanceX = 0;
    /**
     * Pixels moved per frame, width / 20, so a 200 px button moves 10 px per frame.
     */
    private int mDistance = 0;
    private int mSleepTime = DURATION;
    private boolean mAnimationEnable = true;
    /**
     * On the first attach the thread is not started; onSizeChanged starts it once the view has
     * been laid out.
     */
    private boolean mAttachToWindowBefore;
    private boolean mShowAnimate;
    private AnimationThread mThread;
    private static final String TAG = "SlideShineButton";

    public SlideShineButton(Context context) {
        super(context);
        init();
    }


    public SlideShineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlideShineButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private class AnimationThread extends Thread {
        @Override
        public void run() {
            try {
                // The loop ends within one sleep after mShowAnimate turns false.
                while (mShowAnimate) {
                    Thread.sleep(mSleepTime);
                    SlideShineButton.this.postInvalidate();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void init() {
        mLinearGradientMatrix = new Matrix();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    private void setUp() {
        mWidth = getWidth();

        // Integer division, so a width under 20 px gives 0 and the band does not move.
        mDistance = getWidth() / DURATION;

        // The band spans x from -width/4 to 0, fading from transparent to half alpha and back. It
        // starts just left of the view, and CLAMP keeps everything outside it transparent.
        mLinearGradient = new LinearGradient(-mWidth / 4, 0, 0, 0,
                new int[]{0x00FAFAFA,
                        0x80FAFAFA,
                        0x00FAFAFA},
                new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP);

        mPaint.setShader(mLinearGradient);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAnimationEnable) {
            mShowAnimate = true;

            if (mAttachToWindowBefore) {
                if (mThread == null) {
                    setUp();
                    mThread = new AnimationThread();
                    mThread.start();
                }
            }
        }
        mAttachToWindowBefore = true;

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mShowAnimate = false;
        mThread = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLinearGradient != null) {
            mLinearGradientMatrix.setTranslate(mDistanceX, 0);
            // preRotate is applied before the translation, so the band is slanted first and then
            // slid along x.
            mLinearGradientMatrix.preRotate(40f); //change this digit to change the angle
            mLinearGradient.setLocalMatrix(mLinearGradientMatrix);
            canvas.drawPaint(mPaint);

            mDistanceX += mDistance;


            // Past 1.2 widths the band resets and the thread waits 400 ms before the next sweep.
            // At 200 px with 10 px steps the reset comes when the offset reaches 250.
            if (mDistanceX > 6 * mWidth / 5f) {
                mDistanceX = 0;
                mSleepTime = 400;//time interval 0.4s
            } else {
                mSleepTime = DURATION;
            }

        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mShowAnimate) {
            if (mThread == null) {
                setUp();
                mThread = new AnimationThread();
                mThread.start();
            }
        }
    }

    /**
     * 手动开启与关闭默认动画
     */
    public void setAnimateEnable(boolean enable) {
        mAnimationEnable = enable;

        if (mAttachToWindowBefore) {
            mShowAnimate = enable;
            if (!enable) {
                mThread = null;
            } else if (mThread == null) {
                setUp();
                mThread = new AnimationThread();
                mThread.start();
            }
        }
    }

}
