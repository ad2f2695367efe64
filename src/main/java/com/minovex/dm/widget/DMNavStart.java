/*
 * Navigation panel whose main page holds a repeat switch, a measure counter and entries that slide
 * in a time-signature page or a saved-works list. init inflates the layout, restores repeat and
 * measure from preferences, routes clicks to onClick and fills the works list. Slides move by
 * panelWidth, which is captured once after the first layout. User changes are reported through the
 * repeat, measure and mode listeners, while setMeasure and setMode update only the display.
 */
package com.minovex.dm.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.minovex.dm.adapter.LocalUserWorkAdapter;
import com.minovex.dm.manager.UserWorkManager;
import com.minovex.dm.navigation.AnimatorEndAdapter;
import com.minovex.dm.ui.MainActivity;
import com.minovex.dm.utils.FontUtil;
import com.minovex.dm.utils.PrefUtil;
import com.minovex.dm.utils.ViewFinder;
import com.minovex.dm.utils.ViewUtils;
import com.minovex.dm.utils.analytics.EventTracker;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

import java.util.ArrayList;
import java.util.List;

public class DMNavStart extends NavigationView implements View.OnClickListener {
  private View modeView;
  private View previewView;
  private View nextView;
  private TextView fourModeText;
  private TextView threeModeText;
  private CheckBox repeatCheck;
  private View backPreButton;
  private RecyclerView recyclerView;
  /**
   * Only the initial list given to the adapter; later refreshes pass a new list from
   * UserWorkManager.
   */
  private ArrayList<String> localWorkPaths;
  private View userWorkView;
  private LocalUserWorkAdapter localWorkAdapter;
  private TextView modeText;
  private View nextLocalWorkView;
  private View workTitleView;
  /**
   * Root width in pixels; it stays zero until the first global layout, so a slide before that
   * moves by zero.
   */
  private int panelWidth;
  private RepeatListener repeatListener;
  private MeasureChangeListener measureListener;
  private ImageButton measureAddButton;
  /**
   * Measure count, kept within 1..5 by the plus and minus buttons.
   */
  private int measure;
  private TextView measureText;
  private ImageButton measureDecreaseButton;
  private ModeChangeListener modeListener;

  public DMNavStart(Context context) {
    super(context);
    init();
  }

  public DMNavStart(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public DMNavStart(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  /**
   * init already calls this; calling it again only replaces the same listener on each view.
   */
  public void bindClickListeners() {
    modeView.setOnClickListener(this);
    backPreButton.setOnClickListener(this);
    fourModeText.setOnClickListener(this);
    threeModeText.setOnClickListener(this);
    userWorkView.setOnClickListener(this);
    workTitleView.setOnClickListener(this);
    measureAddButton.setOnClickListener(this);
    measureDecreaseButton.setOnClickListener(this);
  }

  public void refresh() {
    refreshLocalWorks();
  }

  /**
   * Reverse of showPanel: showView comes in from the left and hideView leaves to the right.
   * hideView becomes INVISIBLE only when its animation ends. With panelWidth 300, showView moves
   * -300→0 while hideView moves 0→300 over 300 ms.
   */
  private void hidePanel(View hideView, View showView) {
    ObjectAnimator show = ObjectAnimator.ofFloat(showView, TRANSLATION_X, -panelWidth, 0);
    ObjectAnimator hide = ObjectAnimator.ofFloat(hideView, TRANSLATION_X, 0, panelWidth);
    show.setDuration(300);
    hide.setDuration(300);
    show.start();
    hide.start();
    hide.addListener(new AnimatorEndAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        hideView.setVisibility(View.INVISIBLE);
      }
    });
  }

  /**
   * showView is made visible first so that its slide from panelWidth to 0 can be seen; hideView is
   * only moved off to -panelWidth and stays VISIBLE.
   */
  private void showPanel(View showView, View hideView) {
    showView.setVisibility(View.VISIBLE);
    ObjectAnimator hide = ObjectAnimator.ofFloat(hideView, TRANSLATION_X, 0, -panelWidth);
    ObjectAnimator show = ObjectAnimator.ofFloat(showView, TRANSLATION_X, panelWidth, 0);
    hide.setDuration(300);
    show.setDuration(300);
    hide.start();
    show.start();
  }

  private void init() {
    final View root = ViewUtils.inflateLayout(getContext(), this, R.layout.layout_nav_start);
    addView(root);

    // Width is unknown until layout, so a one-shot listener records it and removes itself;
    // removeOnGlobalLayoutListener exists only from API 16, and older versions use the older
    // method name.
    root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        else {
          root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        panelWidth = root.getWidth();
      }
    });

    repeatCheck = (CheckBox) ViewFinder.findView(root, R.id.repeat);
    // Repeat defaults to on. The checked state is set before the listener is attached, so
    // restoring it is neither saved again nor reported.
    boolean repeatAble = PrefUtil.getBoolean("key_repeat_able", true);
    repeatCheck.setChecked(repeatAble);

    repeatCheck.setOnCheckedChangeListener((button, isChecked) -> {
      PrefUtil.putBoolean("key_repeat_able", isChecked);
      if (repeatListener != null) {
        repeatListener.onRepeatChanged(isChecked);
      }
      EventTracker.trackWithValue(MainActivity.class.getSimpleName(), "Click", "Repeat");
    });

    measure = PrefUtil.getInt("key_measure_count", 1);

    // The title id comes from the ad SDK's R class, not the app's.
    TextView title = (TextView) ViewFinder.findView(root, com.minovex.adsdk.R.id.title);
    title.setTypeface(FontUtil.getTypeface());

    TextView records = (TextView) ViewFinder.findView(root, R.id.records);
    records.setTypeface(FontUtil.getTypeface());


    nextLocalWorkView = ViewFinder.findView(root, R.id.nextLocalWorkView);

    modeView = ViewFinder.findView(root, R.id.mode);
    backPreButton = ViewFinder.findView(root, R.id.backPre);
    fourModeText = (TextView) ViewFinder.findView(root, R.id.fourMode);
    threeModeText = (TextView) ViewFinder.findView(root, R.id.threeMode);
    nextView = ViewFinder.findView(root, R.id.nextView);
    previewView = ViewFinder.findView(root, R.id.preView);
    modeText = (TextView) ViewFinder.findView(root, R.id.modeTv);
    userWorkView = ViewFinder.findView(root, R.id.userWork);
    workTitleView = ViewFinder.findView(root, R.id.workTitle);

    recyclerView = (RecyclerView) ViewFinder.findView(root, R.id.recyclerView);
    measureAddButton = (ImageButton) ViewFinder.findView(root, R.id.measureAdd);
    measureDecreaseButton = (ImageButton) ViewFinder.findView(root, R.id.measureDecrease);
    measureText = (TextView) ViewFinder.findView(root, R.id.measureTv);
    measureText.setText(String.valueOf(measure));

    localWorkPaths = new ArrayList<>();
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    localWorkAdapter = new LocalUserWorkAdapter(R.layout.item_local_work, localWorkPaths);
    localWorkAdapter.bindToRecyclerView(recyclerView);
    recyclerView.setAdapter(localWorkAdapter);
    localWorkAdapter.setEmptyView(R.layout.item_local_empty_work);

    bindClickListeners();
    refreshLocalWorks();

  }

  /**
   * Reloads saved works from UserWorkManager and redraws the whole list; called from init and from
   * refresh.
   */
  private void refreshLocalWorks() {
    List<String> newWorks = UserWorkManager.getInstance().listWorks();
    localWorkAdapter.setNewData(newWorks);
    localWorkAdapter.notifyDataSetChanged();
  }

  @Override
  public void onClick(View v) {

    // Each main-page entry slides its page in with showPanel, and the matching back control or a
    // signature choice slides it out with hidePanel, returning to previewView.
    switch (v.getId()) {
      case R.id.mode: {
        EventTracker.trackWithLabel("menu", "time_signature_clk");
        showPanel(nextView, previewView);
        EventTracker.track("menu_show");
        break;
      }
      case R.id.backPre: {
        hidePanel(nextView, previewView);
        break;
      }
      // Choosing 4/4 notifies the mode listener first, then highlights the button, updates the
      // label and returns to the main page.
      case R.id.fourMode: {
        EventTracker.trackWithLabel("music_temp", "4/4");

        if (modeListener != null) {
          modeListener.onModeChanged(4);
        }

        updateModeButtons(4);
        modeText.setText("4/4");
        hidePanel(nextView, previewView);
        break;
      }
      case R.id.threeMode: {
        EventTracker.trackWithLabel("music_temp", "3/4");
        if (modeListener != null) {
          modeListener.onModeChanged(3);
        }
        modeText.setText("3/4");
        updateModeButtons(3);
        hidePanel(nextView, previewView);
        break;
      }

      case R.id.userWork: {
        EventTracker.track("PatternFile_clk");
        showPanel(nextLocalWorkView, previewView);
        break;
      }
      case R.id.workTitle: {
        hidePanel(nextLocalWorkView, previewView);
        break;
      }
      case R.id.measureAdd: {
        EventTracker.track("section_plus_clk");
        // Increment, then clamp: at 5 a click makes 6, resets to 5 and returns, so the text and
        // the listener are untouched, though the click was already tracked.
        measure += 1;
        if (measure > 5) {
          measure = 5;
          return;
        }
        measureText.setText(String.valueOf(measure));
        if (measureListener != null) {
          measureListener.onMeasureChanged(measure);
        }
        break;
      }
      case R.id.measureDecrease: {
        EventTracker.track("section_minus_clk");
        // Same at the low end: at 1 a click resets to 1 and returns without notifying.
        measure -= 1;
        if (measure < 1) {
          measure = 1;
          return;
        }
        measureText.setText(String.valueOf(measure));

        if (measureListener != null) {
          measureListener.onMeasureChanged(measure);
        }
        break;
      }

    }
  }

  /**
   * Gives the chosen signature the highlight background and text colour and resets the other to
   * transparent with the plain text colour; any value other than 3 or 4 changes neither.
   */
  public void updateModeButtons(int beat) {
    if (beat == 3) {
      threeModeText.setBackgroundColor(Color.parseColor("#FF494B4D"));
      fourModeText.setBackgroundColor(Color.TRANSPARENT);
      threeModeText.setTextColor(Color.parseColor("#C49C00"));
      fourModeText.setTextColor(Color.parseColor("#DBDBDB"));
    }
    else if (beat == 4) {
      fourModeText.setBackgroundColor(Color.parseColor("#FF494B4D"));
      threeModeText.setBackgroundColor(Color.TRANSPARENT);
      fourModeText.setTextColor(Color.parseColor("#C49C00"));
      threeModeText.setTextColor(Color.parseColor("#DBDBDB"));
    }
  }

  public void setItemClickListener(LocalUserWorkAdapter.ItemClickListener listener) {
    localWorkAdapter.setOnItemClickListener(listener);
  }

  /**
   * Updates the count and label without calling the measure listener, without saving to
   * preferences and without the 1..5 clamp the buttons use.
   */
  public void setMeasure(int count) {
    measure = count;
    measureText.setText(String.valueOf(count));
  }

  /**
   * The label is mode + "/4", so 3 shows "3/4"; the mode listener is not called.
   */
  public void setMode(int mode) {
    modeText.setText(mode + "/4");
    updateModeButtons(mode);
  }

  /**
   * Called after the new repeat choice has been saved to preferences.
   */
  public interface RepeatListener {
    void onRepeatChanged(boolean isChecked);
  }

  public void setOnMeasureChangeListener(MeasureChangeListener listener) {
    measureListener = listener;
  }

  public void setOnModeChangeListener(ModeChangeListener listener) {
    modeListener = listener;
  }

  public void setRepeatListener(RepeatListener listener) {
    repeatListener = listener;
  }

  /**
   * Receives the new count after a plus or minus click that changed it.
   */
  public interface MeasureChangeListener {
    void onMeasureChanged(int count);
  }

  /**
   * Receives 3 or 4 from the signature buttons.
   */
  public interface ModeChangeListener {
    void onModeChanged(int beat);
  }
}
