/*
 * A horizontal scroller that widens any child narrower than a set page width, so the scrollable
 * content spans the chosen number of pages. setPager sets that width from the screen width and
 * requests layout, and onMeasure then measures narrow children again at that width.
 */
package com.minovex.dm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.minovex.dm.utils.ScreenUtil;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class MyHorizontalScrollView extends HorizontalScrollView {
  /**
   * Zero until setPager runs, so before then no child counts as narrow and children keep their
   * measured size.
   */
  private int pageWidth;

  public MyHorizontalScrollView(Context context) {
    super(context);
  }

  public MyHorizontalScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Children are not stretched when the parent leaves the width unspecified.
    if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
      return;
    }
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getMeasuredWidth() < pageWidth) {
        // HorizontalScrollView is a FrameLayout, so its children carry FrameLayout.LayoutParams;
        // their height is measured again against the vertical padding.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) child.getLayoutParams();
        int childMeasureHeightSpec = getChildMeasureSpec(heightMeasureSpec,
            getPaddingTop() + getPaddingBottom(),
            params.height);
        // The child gets the page width less this view's padding; pageWidth itself stays as set.
        int childWidth = pageWidth - getPaddingLeft() - getPaddingRight();
        int childMeasureWidthSpec = MeasureSpec.makeMeasureSpec(childWidth,
            MeasureSpec.EXACTLY);
        child.measure(childMeasureWidthSpec, childMeasureHeightSpec);
      }
    }
  }

  public void setPager(int pagerCount) {
    // With a 1080 px screen, a 120 px drum_sequence_margin_left and 2 pages, pageWidth is 960 * 2
    // = 1920.
    pageWidth = (ScreenUtil.getScreenWidth(getContext())
        - (int) getResources().getDimension(R.dimen.drum_sequence_margin_left)) * pagerCount;
    requestLayout();
  }

}
