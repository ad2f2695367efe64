/*
 * Draws a beat ruler: a cropped background bitmap, one dot per step with a larger dot at the start
 * of each group of four, a short tick under each dot, and a page number at the first step of each
 * page. Dot positions repeat a step-layout formula using half a slot width, so each dot sits at
 * the centre of its slot. setBeatCount and setPager set the count to stepsPerBeat * 4 * pageCount
 * and rebuild the indicator list, which drops any checked mark, while onSizeChanged lays out again
 * for the new size. setCheckedIndex lights exactly one dot.
 */
package com.minovex.dm.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;

import app.logger.Logger;

import com.minovex.dm.model.CircleIndicator;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

import java.util.ArrayList;

public final class IndicatorView extends View {

  /**
   * Rebuilt whenever setBeatCount or setPager changes the count; each CircleIndicator holds an x,
   * a y and a checked flag.
   */
  private final ArrayList<CircleIndicator> indicators = new ArrayList<>();
  private Paint uncheckedPaint;
  private Paint checkedPaint;
  private Paint textPaint;
  private int indicatorCount = 16;
  private int stepsPerBeat = 4;
  /**
   * Half the width of one slot; layoutIndicators adds it to a slot's left edge to reach the slot's
   * centre.
   */
  private float stepWidth;
  private float lineHeight;
  private Paint bitmapPaint;
  private Bitmap background;
  /**
   * Set in onSizeChanged and used as both source and destination rect for the background in
   * onDraw.
   */
  private Rect bounds;
  private int viewHeight;
  private int pageCount = 1;
  private float marginNormal;
  private float smallDotRadius;
  private float smallRadius;
  private float largeRadius;

  public IndicatorView(Context context) {
    super(context);
    initPaints();
  }

  public IndicatorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaints();
  }

  public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaints();
  }

  private void initPaints() {
    uncheckedPaint = new Paint();
    uncheckedPaint.setColor(getResources().getColor(R.color.indicator_dark));
    uncheckedPaint.setStyle(Paint.Style.FILL);
    uncheckedPaint.setAntiAlias(true);
    checkedPaint = new Paint();
    checkedPaint.setColor(getResources().getColor(R.color.indicator_light));
    checkedPaint.setStyle(Paint.Style.FILL);
    checkedPaint.setAntiAlias(true);
    textPaint = new Paint();
    textPaint.setColor(getResources().getColor(R.color.color_text_primary));
    textPaint.setStyle(Paint.Style.FILL);
    textPaint.setAntiAlias(true);
    textPaint.setTextSize(getResources().getDimension(R.dimen.text_indicator_size));
    bitmapPaint = new Paint();
    bitmapPaint.setStyle(Paint.Style.FILL);
    bitmapPaint.setAntiAlias(true);
    background = BitmapFactory.decodeResource(getResources(), R.drawable.bg_top_right);
    // smallRadius is the spacing unit in the layout formulas, while smallDotRadius, read from the
    // same dimension, is the radius of the small dots.
    smallRadius = getResources().getDimension(R.dimen.indicator_smaller_radius);
    lineHeight = getResources().getDimension(R.dimen.indicator_line_height);
    marginNormal= getResources().getDimension(R.dimen.margin_normal);
    largeRadius = getResources().getDimension(R.dimen.indicator_large_radius);
    smallDotRadius = getResources().getDimension(R.dimen.indicator_smaller_radius);
    for (int i = 0; i < indicatorCount; i++) {
      indicators.add(new CircleIndicator());
    }
  }

  /**
   * Slot i starts after i slots of 2 * stepWidth, plus (i + 2 + i / 4) spacing units of
   * smallRadius and one marginNormal per earlier page; adding stepWidth moves to the centre. With
   * stepWidth 25.25 and smallRadius 8, dot 0 sits at 2 * 8 + 25.25 = 41.25. y is viewHeight / 2 in
   * integer division.
   */
  private void layoutIndicators(int indicatorCount) {
    int onePageStepCount = stepsPerBeat * 4;
    for (int i = 0; i < indicatorCount; i++) {
      int pageIndex = i / (onePageStepCount);
      indicators.get(i).x = i * (2 * stepWidth)
          + (i + 2 + i / 4) * smallRadius
          + stepWidth
          + pageIndex * marginNormal;
      indicators.get(i).y = viewHeight / 2;
    }
    invalidate();
  }

  public void setBeatCount(int beats) {
    stepsPerBeat = beats;
    indicatorCount = stepsPerBeat * 4 * pageCount;
    // Splits the width left after spacing per indicator and halves it. With width 1000,
    // smallRadius 8, marginNormal 16 and 16 indicators on one page: (1000 - 22 * 8 - 16) / 16 / 2
    // = 25.25.
    stepWidth = (getWidth()
        - (indicatorCount/4 /*divider count*/
        + indicatorCount
        + 2 )/* page margin count*/
        * smallRadius
        - pageCount * marginNormal
    ) / indicatorCount / 2;
    // Indicators are recreated rather than resized, so any checked indicator is reset.
    indicators.clear();
    for (int i = 0; i < indicatorCount; i++) {
      indicators.add(new CircleIndicator());
    }
    layoutIndicators(indicatorCount);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    int perBeatCount = stepsPerBeat * 4;
    // Passing bounds as both source and destination draws the bitmap's top-left w by h pixels at
    // 1:1 scale instead of stretching it.
    canvas.drawBitmap(background, bounds, bounds, bitmapPaint);
    for (int i = 0; i < indicators.size(); i++) {
      CircleIndicator indicator = indicators.get(i);
      // Indices 0, 4, 8 and so on start a group of four and get the large radius.
      if (i % 4 == 0) {
        if (indicator.isChecked()) {
          canvas.drawCircle(indicator.x, indicator.y, largeRadius, checkedPaint);
        } else {
          canvas.drawCircle(indicator.x, indicator.y, largeRadius, uncheckedPaint);
        }
      } else {
        if (indicator.isChecked()) {
          canvas.drawCircle(indicator.x, indicator.y, smallDotRadius, checkedPaint);
        } else {
          canvas.drawCircle(indicator.x, indicator.y, smallDotRadius, uncheckedPaint);
        }
      }
      // A tick of height lineHeight rises from the bottom edge under every dot, drawn with the
      // text paint.
      canvas.drawLine(indicator.x, getHeight() - lineHeight, indicator.x, getHeight(), textPaint);
      if (i % (perBeatCount) == 0) {
        int pageIndex = i / perBeatCount;
        Logger.logVerbose("draw text :"+pageIndex + "1");
        // The label offset shrinks from one radius on the first page to zero on the last; a
        // single page keeps the full radius.
        float rate = pageCount > 1 ? 1 - pageIndex * 1.0f / (pageCount - 1) : 1;
        // The label's x is the page's share of the width (integer arithmetic) plus the rate
        // offset; with three pages the rate is 1, 0.5 and 0. Its baseline sits largeRadius below
        // the vertical centre.
        canvas.drawText((pageIndex + 1) + ""
            ,pageIndex * getWidth() / (pageCount)+rate * smallRadius
            ,getHeight() / 2 + largeRadius
            ,textPaint);
      }
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int height = MeasureSpec.getMode(heightMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    int wheightSize = MeasureSpec.getSize(widthMeasureSpec);
    // Under a loose or unspecified height spec the view uses a fixed dimension; an exact spec is
    // used as given. The width always comes from the spec.
    if (height == MeasureSpec.AT_MOST || height == MeasureSpec.UNSPECIFIED) {
      viewHeight = (int) getResources().getDimension(R.dimen.height_smallest_indicator);
    } else if (height == MeasureSpec.EXACTLY) {
      viewHeight = heightSize;
    }
    setMeasuredDimension(wheightSize, viewHeight);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    // bounds is set before the zero-size check, so onDraw has a rect after any size change.
    bounds = new Rect(0, 0, w, h);

    if (w == 0 || h == 0) {
      return;
    }
    viewHeight = h;
    stepWidth = (w
      - (indicatorCount / 4 /* step margin count*/
      + indicatorCount
      + 2 )/* page margin count*/
      * smallRadius
      - pageCount * marginNormal) / indicatorCount / 2;
    layoutIndicators(indicatorCount);
  }

  public void setIndicatorCheckedColor(@ColorRes int color) {
    if (checkedPaint == null) {
      checkedPaint = new Paint();
      checkedPaint.setAntiAlias(true);
      checkedPaint.setStyle(Paint.Style.FILL);
    }
    checkedPaint.setColor(getResources().getColor(color));
    invalidate();
  }

  public void setIndicatorUncheckColor(@ColorRes int color) {
    if (uncheckedPaint == null) {
      uncheckedPaint = new Paint();
      uncheckedPaint.setAntiAlias(true);
      uncheckedPaint.setStyle(Paint.Style.FILL);
    }
    uncheckedPaint.setColor(getResources().getColor(color));
    invalidate();
  }

  /**
   * pos must be below indicators.size(); all other indicators are unchecked first.
   */
  public void setCheckedIndex(int pos) {
    clearChecked();
    indicators.get(pos).setChecked(true);
    invalidate();
  }

  public void setPager(int targetPagers) {
    pageCount = targetPagers;
    indicatorCount = stepsPerBeat * 4 * this.pageCount;
    // Recomputes the half-slot width from the current width and rebuilds the indicators, clearing
    // any checked mark.
    stepWidth = (getWidth()
        - (indicatorCount/ 4 /* step margin count*/
        + indicatorCount
        + 2)/* page margin count*/
        * smallRadius
    ) / indicatorCount / 2;
    indicators.clear();
    for (int i = 0; i < indicatorCount; i++) {
      indicators.add(new CircleIndicator());
    }
    layoutIndicators(indicatorCount);
  }

  public void clearChecked() {
    for (CircleIndicator indicator : indicators) {
      indicator.setChecked(false);
    }
    invalidate();
  }
}
