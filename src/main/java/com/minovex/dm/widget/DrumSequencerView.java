/*
 * Draws a horizontal row of toggleable steps, each painted as a bitmap and grouped four to a
 * block, with the row split into pages by a wider gap, and reports taps to an
 * OnStepChangeListener. The step count is stepsPerBeat * 4 * pageCount. setBeatCount and setPager
 * recompute it, resize the Step list and rerun layoutSteps, which stores each step's RectF for
 * onDraw to paint and for indexAtX to hit-test. onSizeChanged supplies viewWidth and viewHeight,
 * which layout and touch handling read. The two bitmaps are set only by setDrumCheckedDrawable,
 * setDrumNormalDrawable or setDrumInstrument, and init calls none of them.
 */
package com.minovex.dm.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import app.logger.Logger;

import com.minovex.dm.drumkit.Instrument;
import com.minovex.dm.model.Step;
import com.minovex.dm.utils.ScreenUtil;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of toggleable sequencer steps, drawn as bitmaps and split into pages.
 */
public final class DrumSequencerView extends View {

  public interface OnStepChangeListener {
    void onStepChanged(int stepIndex, boolean isTurnOn);
  }

  private float stepWidth;
  /**
   * One Step per slot; layoutSteps assigns each Step's rect, and its checked and playing flags
   * decide how onDraw paints it.
   */
  private List<Step> steps = new ArrayList<>();
  private Paint uncheckedPaint;
  private Paint checkedPaint;
  private Paint playingPaint;
  /**
   * Number of active slots, kept equal to stepsPerBeat * 4 * pageCount by setBeatCount and
   * setPager; 16 matches one page at the default stepsPerBeat of 4.
   */
  private int stepCount = 16;
  private int stepsPerBeat = 4;
  /**
   * stepWidth plus one margin; indexAtX divides an x offset by it to get a step index.
   */
  private float stepSpan;
  private float margin;
  private float cornerRadius;
  private float pagerGap;
  private int pageCount = 1;
  private Bitmap checkedBitmap;
  private Bitmap uncheckedBitmap;
  private int checkedDrawableRes;
  private int uncheckedDrawableRes;
  public OnStepChangeListener listener;

  public DrumSequencerView(Context context) {
    super(context);
    init();
  }

  public DrumSequencerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public DrumSequencerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    uncheckedPaint = new Paint();
    uncheckedPaint.setColor(getResources().getColor(R.color.color_drum_view_normal));
    uncheckedPaint.setStyle(Paint.Style.FILL);
    checkedPaint = new Paint();
    checkedPaint.setColor(getResources().getColor(R.color.color_drum_view_select));
    checkedPaint.setStyle(Paint.Style.FILL);
    playingPaint = new Paint();
    playingPaint.setColor(getResources().getColor(R.color.color_text_primary));
    playingPaint.setStyle(Paint.Style.STROKE);
    playingPaint.setStrokeWidth(getResources().getDimension(R.dimen.border_width));

    margin = getResources().getDimension(R.dimen.margin_small);
    pagerGap = getResources().getDimension(R.dimen.margin_normal);
    cornerRadius = getResources().getDimension(R.dimen.margin_small);
    // Fills steps up to the default stepCount, so every index below stepCount exists before
    // setBeatCount or setPager resizes the list.
    for (int i = 0; i < stepCount; i++) {
      steps.add(new Step());
    }
  }

  public void setBeatCount(int beatCount) {
    stepsPerBeat = beatCount;
    stepCount = stepsPerBeat * 4 * pageCount;
    // Shares the width left after spacing among the steps: one margin per step, one per group of
    // four (integer division), two at the ends, and one pagerGap per page. With width 1000, margin
    // 8, pagerGap 16 and 16 steps on one page: (1000 - 22 * 8 - 16) / 16 = 50.5, so stepSpan is
    // 58.5.
    stepWidth = (getWidth()
        - (stepCount/ 4 /* step margin count*/
        + stepCount
        + 2 )/* page margin count*/
        * margin
        - pageCount * pagerGap
    ) / stepCount;
    stepSpan = stepWidth + margin;
    // append new steps or remove some tail steps
    int diff = (steps.size() - stepCount);
    if (diff > 0) {
      // Keeps only the first stepCount Steps, so the surviving steps keep their checked state; the
      // field now refers to that prefix view of the old list.
      steps = steps.subList(0, steps.size() - diff);//remove tail steps
    } else {
      for (int i = 0; i < Math.abs(diff); i++) {
        steps.add(new Step());
      }
    }
    layoutSteps(stepCount);
  }

  /**
   * Returns the field itself, so the caller's changes to these Steps show on the next draw.
   */
  public List<Step> getSequence() {
    return steps;
  }

  @Override
  protected void onDraw(Canvas canvas) {

    for (int i = 0; i < steps.size(); i++) {
      Step step = steps.get(i);
      if (step.isChecked()) {
        // Both states scale the whole bitmap (the source rect is null) into step.rect.
        canvas.drawBitmap(checkedBitmap, null, step.rect, checkedPaint);
      } else {
        canvas.drawBitmap(uncheckedBitmap, null, step.rect, checkedPaint);
      }
      if (step.isPlaying()) {
        // only draw a border
        canvas.drawRoundRect(step.rect, cornerRadius, cornerRadius, playingPaint);
      }
    }
  }

  private int viewHeight;
  private int viewWidth;

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    // Height is one sixteenth of the screen width left after drum_sequence_margin_left, plus one
    // margin, whatever the height spec says. For example, a 1080 px screen with a 120 px margin
    // gives 960 / 16 = 60, and then 68 with an 8 px margin, truncated back to int. The width is
    // taken from the spec as given.
    viewHeight = (ScreenUtil.getScreenWidth(getContext()) - (int) getResources().getDimension(R.dimen.drum_sequence_margin_left))/16;
    viewHeight+=margin;
    Logger.logVerbose("onMeasure","width_"+widthSize+"_height"+viewHeight);
    setMeasuredDimension(widthSize, viewHeight);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    // A zero size is skipped, so layout never runs on an empty view; viewWidth and viewHeight keep
    // their earlier values.
    if (w == 0 || h == 0) {
      return;
    }
    viewWidth = w;
    viewHeight = h;
    stepWidth = (w
      - (stepCount / 4 /* step margin count*/
      + stepCount
      + 2 )/* page margin count*/
      * margin
      - pageCount * pagerGap
  ) / stepCount;
    stepSpan = stepWidth + margin;
    layoutSteps(stepCount);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Only ACTION_UP toggles a step. Returning true for every event, ACTION_DOWN included, is what
    // lets the view receive the later ACTION_UP.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      toggleStepAt(event.getX(), event.getY());
    }
    return true;
  }

  /**
   * Changes only the paint's color and does not invalidate, so the change shows on the next
   * redraw.
   */
  public void setDrumCheckedColor(@ColorRes int color) {
    if (checkedPaint == null){
      checkedPaint  = new Paint();
      checkedPaint .setAntiAlias(true);
      checkedPaint .setStyle(Paint.Style.FILL);
    }
    checkedPaint.setColor(getResources().getColor(color));
  }

  public void setDrumCheckedDrawable(@DrawableRes int drawable) {
    // The drawable is decoded again only when it differs from the one already shown.
    if (checkedBitmap == null || checkedDrawableRes != drawable) {
      checkedBitmap = BitmapFactory.decodeResource(getResources(), drawable);
      checkedDrawableRes = drawable;
    }
  }

  /**
   * Sets both bitmaps from the instrument, decoding each only if its resource id changed, and then
   * redraws; the two drawable setters do not invalidate on their own.
   */
  public void setDrumInstrument(Instrument instrument) {
    setDrumNormalDrawable(instrument.getColorIconNormal());
    setDrumCheckedDrawable(instrument.getColorIcon());
    invalidate();
  }

  public void setDrumNormalDrawable(@DrawableRes int drawable) {
    if (uncheckedBitmap == null || uncheckedDrawableRes != drawable) {
      uncheckedBitmap = BitmapFactory.decodeResource(getResources(), drawable);
      uncheckedDrawableRes = drawable;
    }
  }

  public void setDrumUncheckColor(@ColorRes int color) {
    if (uncheckedPaint == null){
      uncheckedPaint  = new Paint();
      uncheckedPaint .setAntiAlias(true);
      uncheckedPaint .setStyle(Paint.Style.FILL);
    }
    uncheckedPaint.setColor(getResources().getColor(color));
  }

  public void setOnStepChangeListener(OnStepChangeListener listener) {
    this.listener = listener;
  }

  public void setPager(int targetPagers) {
    pageCount = targetPagers;
    stepCount = stepsPerBeat * 4 * this.pageCount;
    stepWidth = (getWidth()
        - (stepCount/ 4 /* step margin count*/
        + stepCount
        + 2)/* page margin count*/
        * margin
        - pageCount * pagerGap
    ) / stepCount;
    stepSpan = stepWidth + margin;
    // append new steps or remove some tail steps
    int diff = (steps.size() - stepCount);
    if (diff > 0) {
      steps = steps.subList(0, steps.size() - diff);//remove tail steps
    } else {
      for (int i = 0; i < Math.abs(diff); i++) {
        steps.add(new Step());
      }
    }
    layoutSteps(stepCount);
  }

  /**
   * Replaces the list without calling layoutSteps, so each given Step is drawn with the rect it
   * already carries; stepCount is left unchanged.
   */
  public void setSequence(List<Step> steps) {
    this.steps = steps;
    invalidate();
  }

  public void setStepState(int[] stepState){
    applyStepStates(stepState);
  }

  private void toggleStepAt(float x, float y) {
    if (!isInside(x, y)) {
      return;
    }
    // An index at or past stepCount, such as a tap in the space after the last step, is dropped
    // before steps is read.
    int index = indexAtX(x);
    if(index>=stepCount){
      return;
    }
    Step step = steps.get(index);
    step.toggle();
    if (listener != null) {
      listener.onStepChanged(index, step.isChecked());
    }
    invalidate();
  }

  private boolean isInside(float x, float y) {
    return x >= 0 && y >= 0 && x <= viewWidth && y <= viewHeight;
  }

  public void clearChecked() {
    for (Step step : steps) {
      step.setChecked(false);
      step.setPlaying(false);
    }
    invalidate();
  }

  public void clearPlaying() {
    for (Step step : steps) {
      step.setPlaying(false);
    }
    invalidate();
  }

  /**
   * index must be within steps; clearPlaying runs first, so after this call only this step is
   * drawn with a border.
   */
  public void highlightStep(int index) {
    clearPlaying();
    steps.get(index).setPlaying(true);
    invalidate();
  }

  /**
   * Finds the page by splitting viewWidth evenly per page (integer division), subtracts that
   * page's pager gaps and a margin estimate, then divides by stepSpan and truncates. With
   * stepsPerBeat 4, one page, margin 8 and stepSpan 58.5, x = 340 gives (340 - 4 * 1 * 8) / 58.5 =
   * 5.26, which is index 5, whose rect spans 316.5 to 367. Negative results clamp to 0.
   */
  private int indexAtX(float x) {
    int pageIndex = (int) (x / (viewWidth/pageCount));
    int index = (int) ((x
        // minus offset
        - pageIndex * pagerGap
        - stepsPerBeat * (pageIndex + 1) * margin)
          / stepSpan);
    return index < 0 ? 0 : index;
  }

  /**
   * Step i starts at i * stepWidth plus (i + 2 + i / 4) margins, counting two leading margins, one
   * per earlier step and one per completed group of four, plus one pagerGap per earlier page. With
   * stepWidth 50.5 and margin 8, step 5 starts at 252.5 + 8 * 8 = 316.5. Each rect is inset by
   * margin / 2 from the top and bottom of viewHeight.
   */
  private void layoutSteps(int stepCount) {
    for (int i = 0; i < stepCount; i++) {
      int pageIndex = i / (stepsPerBeat * 4);
      float left = i * stepWidth
          + (i + 2 + i / 4) * margin
          + pageIndex * pagerGap;
      float top = margin / 2;
      float right = left + stepWidth ;
      steps.get(i).rect = new RectF(left, top, right, viewHeight - top);
    }
    invalidate();
  }


  /**
   * A value of 1 checks the step and any other value unchecks it. Indices beyond the list are
   * ignored, and steps past the end of the array keep their state.
   */
  private void applyStepStates(int[] values) {
    for (int index = 0; index < values.length; index++) {
      int v = values[index];
      if (steps.size() > index) {
        Step step = steps.get(index);
        step.setChecked(v == 1);
      }
    }
    invalidate();
  }

}
