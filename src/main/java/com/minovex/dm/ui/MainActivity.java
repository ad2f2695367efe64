/*
 * Runs the drum machine's main screen: a grid of step rows, one per instrument, beside a matching
 * icon column, with transport and tempo controls, a drawer of saved works and settings, and popups
 * for picking and tuning sounds. onCreate builds the instrument list and player first, then the
 * views, listeners and saved tempo, because each later step reads what the earlier one created.
 * The instruments list and the two row containers are kept aligned by index, so row i of each
 * container belongs to instruments.get(i). While playing, the player calls onStep once per step,
 * which plays every track checked at that step, pages the grid and highlights the column.
 * Templates, random patterns and saved works all rebuild the rows through addInstrumentWithSteps.
 */
package com.minovex.dm.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.minovex.adsdk.MinovexAd;
import com.minovex.dm.AppConfig;
import com.minovex.dm.adapter.LocalUserWorkAdapter;
import com.minovex.dm.base.App;
import com.minovex.dm.base.BaseActivity;
import com.minovex.dm.billing.BillingManager;
import com.minovex.dm.dialog.ModifyBeatDialog;
import com.minovex.dm.dialog.PatternDialog;
import com.minovex.dm.dialog.SaveWorkDialog;
import com.minovex.dm.drumkit.AccessoryClapPad;
import com.minovex.dm.drumkit.BoldSnarePad;
import com.minovex.dm.drumkit.HeavyTom;
import com.minovex.dm.drumkit.Instrument;
import com.minovex.dm.drumkit.LowFloorTomDrum;
import com.minovex.dm.drumkit.StudioClosedHiHatPad;
import com.minovex.dm.eventbus.EventBusManager;
import com.minovex.dm.eventbus.event.ResultEvent;
import com.minovex.dm.eventbus.event.TemplateSelectEvent;
import com.minovex.dm.manager.DrumSoundPlayer;
import com.minovex.dm.manager.InstrumentSetting;
import com.minovex.dm.manager.PatternManager;
import com.minovex.dm.manager.UserWorkManager;
import com.minovex.dm.model.DrumTemplate;
import com.minovex.dm.model.InstrumentBean;
import com.minovex.dm.model.PatternConfig;
import com.minovex.dm.model.PatternInstrument;
import com.minovex.dm.model.UserWorkInstrument;
import com.minovex.dm.navigation.AnimatorEndAdapter;
import com.minovex.dm.navigation.EmptySeekBarListener;
import com.minovex.dm.ui.CustomView.CustomVideoView;
import com.minovex.dm.ui.CustomView.SkipView;
import com.minovex.dm.ui.activity.SubActivity;
import com.minovex.dm.utils.AbTestUtils;
import com.minovex.dm.utils.AdConditions;
import com.minovex.dm.utils.AppInstallChecker;
import com.minovex.dm.utils.CollectionUtils;
import com.minovex.dm.utils.FileCache;
import com.minovex.dm.utils.FontUtil;
import com.minovex.dm.utils.GsonUtil;
import com.minovex.dm.utils.MainHandler;
import com.minovex.dm.utils.NewTagManager;
import com.minovex.dm.utils.PatternRandomizer;
import com.minovex.dm.utils.PermissionUtil;
import com.minovex.dm.utils.PrefUtil;
import com.minovex.dm.utils.ScreenUtil;
import com.minovex.dm.utils.StoreLauncher;
import com.minovex.dm.utils.StoreLinkUtil;
import com.minovex.dm.utils.ToastUtil;
import com.minovex.dm.utils.ViewFinder;
import com.minovex.dm.utils.ViewUtils;
import com.minovex.dm.utils.ads.AdsManager;
import com.minovex.dm.utils.analytics.EventTracker;
import com.minovex.dm.utils.analytics.PrivacyPolicy;
import com.minovex.dm.widget.BottomSheetPopup;
import com.minovex.dm.widget.DMNavStart;
import com.minovex.dm.widget.DrumSequencerView;
import com.minovex.dm.widget.IndicatorView;
import com.minovex.dm.widget.InterceptSlidingScrollView;
import com.minovex.dm.widget.LongPressImageButton;
import com.minovex.dm.widget.MyHorizontalScrollView;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the one click listener for the transport, tempo, drawer, template, save, add-drum and
 * promoter views; onClick dispatches on the view id.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout drumViewContainer;
    private FrameLayout addDrumView;
    private View drumBottomFill;
    private DMNavStart navStart;
    private ImageView titleIcon;
    private ImageButton playButton;
    private ImageButton stopButton;
    private ImageButton saveWorkButton;
    private ImageButton randomButton;
    private LongPressImageButton addBeatButton;
    private LongPressImageButton decreaseBeatButton;
    private ImageButton templateButton;
    private ImageButton menuButton;
    private DrawerLayout drawerLayout;
    /**
     * Tracks in display order; index i matches row i in drumViewContainer and drumIconContainer,
     * and onStep reads each one's steps, so every insert or removal has to touch all three at the
     * same index.
     */
    private ArrayList<Instrument> instruments;
    private InstrumentSetting instrumentSetting;
    /**
     * Owns the sound pool and the step clock; created in initInstruments before any view exists
     * and released in onDestroy.
     */
    private DrumSoundPlayer playbackManager;
    private TextView beatCountView;
    private View promoterContainer;
    private LinearLayout drumIconContainer;
    /**
     * Row height in pixels, shared by sequencer rows and icon items so the two columns line up;
     * set in computeSizes before any row is built.
     */
    private int drumViewHeight;
    private int drumIconWidth;
    private PatternDialog templateDialog;
    private ModifyBeatDialog tempoDialog;
    /**
     * Popup size in pixels; popupWidth is also the slide distance used by animateSlideIn and
     * animateSlideOut.
     */
    private int popupWidth;
    private int popupHeight;
    /**
     * Holds the most recently shown settings or genre popup; item, delete and subscription
     * handlers dismiss whatever this holds when they are clicked.
     */
    private BottomSheetPopup popupWindow;
    private IndicatorView indicatorView;

    /**
     * Steps per measure page, always playMode * 4; onStep scrolls one page whenever the position
     * is a multiple of it.
     */
    private int stepsPerPage = 16;
    /**
     * Tempo in BPM, kept within 1 to 240 by the buttons and the tempo dialog and written to prefs
     * in onStop.
     */
    private int beatCount;

    /**
     * Current transport state; setPlayState reads it to decide whether a play press starts or
     * pauses.
     */
    private int playState = STATE.STOP;

    private static final int PLAY_MODE_4_4 = 4;
    /**
     * Beats per measure; each beat has four steps, so the default 4 gives 16 steps per measure.
     */
    private int playMode = PLAY_MODE_4_4;
    /**
     * Number of measures in the loop; sets the page count of the scroller, indicator and every
     * row.
     */
    private int measureCount;

    private int popupOffsetX;
    private int popupOffsetY;

    /**
     * Name of the last loaded template, written to the file cache on load and again in onDestroy;
     * stays empty until a template is picked.
     */
    private String currentTemplate = "";
    /**
     * Time of the last back press that showed the exit toast; a second press within 2 seconds of
     * it finishes the screen.
     */
    private long lastBackPressTime = 0L;
    /**
     * Purchase state read in onCreate; when false, ads are preloaded. MessageEvent refreshes it.
     */
    private boolean isPremium;
    private InterceptSlidingScrollView rightNestScrollView;
    private InterceptSlidingScrollView leftNestScrollView;
    private MyHorizontalScrollView horScrollView;

    /**
     * Kind of promotion overlay picked in showRandomAd: 0 shows the video, 1 the static picture.
     */
    private int adType;
    /**
     * Drives the overlay's video progress bar; cleared when the video ends, is skipped, or the
     * screen is destroyed.
     */
    private Handler adHandler;

    /**
     * Playback states checked by IntDef at build time; SOURCE retention keeps the annotation out
     * of the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATE.STOP, STATE.PLAY, STATE.PAUSE, STATE.CLEAR})
    private @interface STATE {
        int STOP = 1;
        int PLAY = 2;
        int PAUSE = 3;
        int CLEAR = 4;
    }

    /**
     * Restores the saved tempo and applies the play mode.
     */
    private void initExtras() {
        // Defaults to 60 BPM on first launch; onStop writes the current value back under the same
        // key.
        beatCount = PrefUtil.getInt("key_beat_count", 60);
        beatCountView.setText(String.valueOf(beatCount));
        playbackManager.setTickDelay(beatCount);
        // applyPlayMode reads measureCount and the views found in initViews, so initExtras has to
        // run after it.
        applyPlayMode();
    }

    /**
     * Open the genre dialog.
     */
    private void showAddInstrumentDialog() {
        // Two-page popup for adding a track: a genre list, then the sounds of that genre, sliding
        // between them.
        EventTracker.track("Timbre_style_show");
        View v = ViewUtils.inflateLayout(this, drumViewContainer, R.layout.view_music_genre);

        final LinearLayout musicGenre = ViewFinder.find(v, R.id.musicGenre);
        final LinearLayout musicList = ViewFinder.find(v, R.id.musicList);
        final LinearLayout musicGenreContainer = ViewFinder.find(v, R.id.musicGenreContainer);
        final LinearLayout musicListContainer = ViewFinder.find(v, R.id.musicListContainer);
        final TextView musicGenreTitle = ViewFinder.find(v, R.id.musicGenreTitle);
        final TextView musicListTitle = ViewFinder.find(v, R.id.musicListTitle);
        musicGenreTitle.setTypeface(FontUtil.getTitleTypeface());
        musicListTitle.setTypeface(FontUtil.getTitleTypeface());

        View musicGenreTop = ViewFinder.find(v, R.id.musicGenreTop);
        // The top of the genre page closes the popup; the top of the sound list slides back to the
        // genre page.
        musicGenreTop.setOnClickListener(view -> popupWindow.onDismiss());
        View musicListTop = ViewFinder.find(v, R.id.musicListTop);
        musicListTop.setOnClickListener(view -> animateSlideOut(musicList, musicGenre));

        // A null instrument puts the sound list in add mode, where a picked sound is appended as a
        // new row instead of replacing one.
        populateGenreList(musicGenreContainer, musicGenre, musicList, musicListTitle,  musicListContainer, null);

        BottomSheetPopup.PopupBuilder builder = new BottomSheetPopup.PopupBuilder(this);
        builder.setView(v);
        builder.setSize(popupWidth, popupHeight);
        builder.setOutsideTouchable(true);
        builder.setBackgroundAlpha(0.9f);
        builder.setOnDismissListener(() -> {
        });
        // The lambdas above refer to the field, which is assigned below, so once this popup is
        // shown their onDismiss calls reach it.
        BottomSheetPopup popupWindow = builder.build();
        popupWindow.showAtLocation(drumViewContainer, Gravity.START, popupOffsetX, popupOffsetY);

        MainActivity.this.popupWindow = popupWindow;
    }

    /**
     * Loads the instrument reward ad.
     */
    private void loadAds() {
        AdsManager.setMainActivity(this);
        // Only preloads the instrument reward slot; populateDrumList checks it with isValid before
        // showing anything.
        AdsManager.preload("instrumentReward");
        Log.v("lpn", "load ad");
    }

    private void showRandomAd() {
        Random random = new Random();
        // nextInt(2) yields 0 or 1, choosing the video or the static overlay.
        adType = random.nextInt(2);
        showAdOverlay(adType);
    }

    private void initViews() {
        // The launching intent can ask for the promotion overlay; showAdOverlay looks up its own
        // views, so it can run before the fields below are set.
        boolean showLinkAd = getIntent().getBooleanExtra("key_is_show_link_ad", false);
        Log.v("kda", "" + showLinkAd);
        if(showLinkAd){
            showRandomAd();
        }

        drumIconContainer = ViewFinder.find(this, R.id.drumIconContainer);
        rightNestScrollView = ViewFinder.find(this, R.id.rightNestScrollView);
        leftNestScrollView = ViewFinder.find(this, R.id.leftNestScrollView);
        horScrollView = ViewFinder.find(this, R.id.horScrollView);

        navStart = ViewFinder.find(this, R.id.navStart);
        menuButton = ViewFinder.find(this, R.id.menu);
        playButton = ViewFinder.find(this, R.id.play);
        stopButton = ViewFinder.find(this, R.id.stop);
        addBeatButton = ViewFinder.find(this, R.id.addBeat);
        addBeatButton = ViewFinder.find(this, R.id.addBeat);
        beatCountView = ViewFinder.find(this, R.id.beatCount);
        beatCountView.setTypeface(FontUtil.getNumberTypeface());
        templateButton = ViewFinder.find(this, R.id.template);
        decreaseBeatButton = ViewFinder.find(this, R.id.decreaseBeat);
        drawerLayout = ViewFinder.find(this, R.id.drawerLayout);
        indicatorView = ViewFinder.find(this, R.id.indicator);
        drumViewContainer = ViewFinder.find(this, R.id.drumViewContainer);
        drumBottomFill = ViewFinder.find(this, R.id.drumBottomFill);
        addDrumView = ViewFinder.find(this, R.id.addDrum);
        saveWorkButton = ViewFinder.find(this, R.id.saveWork);
        randomButton = ViewFinder.find(this, R.id.random);
        titleIcon = ViewFinder.find(this, R.id.title_icon);
        promoterContainer = ViewFinder.find(this, R.id.promoterContainer);

        // The popup is the screen height less 120 dp tall and 2.3/5 of the screen wide; a 1920 px
        // wide screen gives 4416 / 5 = 883.2, truncated to 883 px.
        popupHeight = ScreenUtil.getScreenHeight(this) - ViewUtils.dpToPx(this, 120);
        popupWidth = (int) (ScreenUtil.getScreenWidth(this) * 2.3f / 5);

        // Play mode and measure count persist across launches; the default mode 4 gives 16 steps
        // per page.
        playMode = PrefUtil.getInt("key_play_mode", 4);
        stepsPerPage = playMode * 4;

        // number of measures
        measureCount = PrefUtil.getInt("key_measure_count", 1);
        horScrollView.setPager(measureCount);
        indicatorView.setPager(measureCount);
        // Sizes must exist before populateSequencers, which reads drumIconWidth and drumViewHeight
        // for every row.
        computeSizes();

        populateSequencers(instruments, drumIconContainer, drumViewContainer);
        // Created once and shown again from the template button; onTemplateSelectEvent closes it
        // after a pick.
        templateDialog = new PatternDialog();

        initPromoters();
    }

    private void initPromoters() {
        View closePromoterView = ViewFinder.find(this, R.id.closePromoterView);
        View promoterView1 = ViewFinder.find(this, R.id.promoterView1);
        View promoterView2 = ViewFinder.find(this, R.id.promoterView2);
        View promoterView3 = ViewFinder.find(this, R.id.promoterView3);

        int margin = 180;
        // Each promoter tile is square: a third of the screen width less 180 px, so a 1920 px wide
        // screen gives 640 - 180 = 460 px.
        int width = ScreenUtil.getScreenWidth(this) / 3 - margin;
        int height = width;
        setViewSize(width, height, promoterView1);
        setViewSize(width, height, promoterView2);
        setViewSize(width, height, promoterView3);

        closePromoterView.setOnClickListener(this);
        promoterView1.setOnClickListener(this);
        promoterView2.setOnClickListener(this);
        promoterView3.setOnClickListener(this);
    }

    private void setViewSize(int width, int height, View view) {
        // Changes the existing layout params in place; a null view is skipped.
        if (view != null) {
            view.getLayoutParams().width = width;
            view.getLayoutParams().height = height;
        }
    }

    /**
     * Switches the playback state.
     */
    public void setPlayState(@STATE int state) {
        // A PLAY request toggles: from PLAY it pauses the player and then takes the PAUSE branch,
        // from STOP or PAUSE it starts the metronome through pausePlayback. A PAUSE request goes
        // to stopPlayback and CLEAR to resetPlayback. STOP only sets the field and touches neither
        // the player nor the button.
        switch (state) {
            case STATE.STOP:
                playState = STATE.STOP;
                break;
            case STATE.PLAY:
                switch (playState) {
                    case STATE.PLAY:
                        playbackManager.pause();
                        setPlayState(STATE.PAUSE);
                    break;
                    case STATE.STOP:
                    case STATE.PAUSE:
                        pausePlayback();
                    break;
                }
            break;
            case STATE.CLEAR:
                resetPlayback();
            break;
            case STATE.PAUSE:
                stopPlayback();
            break;
        }
    }

    /**
     * Marks playback as paused and shows the play icon.
     */
    private void stopPlayback() {
        // Serves the PAUSE branch: cancels pending ticks but, unlike resetPlayback, leaves the
        // indicator and row highlights where they are.
        playState = STATE.PAUSE;
        playbackManager.cancelTicks();
        playButton.setImageResource(R.drawable.ic_play);
    }

    /**
     * Resumes playback.
     */
    private void pausePlayback() {
        // Serves a PLAY request from STOP or PAUSE: the state becomes PLAY before the metronome
        // starts, and the pause icon shows so the next press pauses.
        playState = STATE.PLAY;
        playbackManager.startMetronome();
        playButton.setImageResource(R.drawable.ic_pause);
    }

    /**
     * Stops playback and clears the playing position.
     */
    private void resetPlayback() {
        // Full stop used by Stop, Clear, onPause, mode changes, pattern loads and onFinished:
        // halts the metronome, clears the column indicator and every row's playing highlight.
        playState = STATE.STOP;
        playbackManager.stopMetronome();
        indicatorView.clearChecked();
        int size = drumViewContainer.getChildCount();
        playButton.setImageResource(R.drawable.ic_play);
        for(int i = 0; i < size; i++) {
            View tView = drumViewContainer.getChildAt(i);
            // Each row item holds its DrumSequencerView under sequencerView; every loop over the
            // grid reaches it through this lookup.
            DrumSequencerView drumTrackView = ViewFinder.find(tView, R.id.sequencerView);
            drumTrackView.clearPlaying();
        }
    }

    /**
     * Initializes the instruments in the drum sequencer.
     */
    private void initInstruments() {
        // recover returns the saved track list; if it is null or empty, five default drums are
        // used instead.
        instrumentSetting = InstrumentSetting.INSTANCE;
        instrumentSetting.init();
        instruments = instrumentSetting.recover();

        if(CollectionUtils.isEmpty(instruments)) {
            instruments = new ArrayList<>();
            instruments.add(new BoldSnarePad());
            instruments.add(new HeavyTom());
            instruments.add(new LowFloorTomDrum());
            instruments.add(new StudioClosedHiHatPad());
            instruments.add(new AccessoryClapPad());
        }

        // The sound pool is set up here, before any view or listener uses the player; later sounds
        // are added or dropped one at a time with loadInstrument and unloadInstrument.
        playbackManager = new DrumSoundPlayer(this, instruments);
        playbackManager.initSoundPool();

        // instrumentSetting is given the final list so it starts in step with what the screen
        // shows.
        instrumentSetting.initialInstruments(instruments);
    }

    /**
     * Swaps the drum with that of another instrument.
     * @param instrument        new instrument.
     * @param originalInstrument    original instrument (which will be replaced).
     */
    public void replaceInstrument(Instrument instrument, Instrument originalInstrument){
        // The new row takes the old row's index; when removeInstrument finds nothing it returns 0
        // and the new row goes first.
        int index = removeInstrument(originalInstrument);
        addInstrument(instrument, index);
    }

    /**
     * Removes the given instrument from the drum loops view and returns its former index, or 0 if it was not removed.
     */
    public int removeInstrument(Instrument instrument) {
        // indexOf gives -1 for an unknown instrument; the size checks still pass, getChildAt(-1)
        // returns null and the method returns 0 with nothing removed.
        int i = instruments.indexOf(instrument);
        if (drumViewContainer.getChildCount() > i && drumIconContainer.getChildCount() > i) {
            View childView = drumViewContainer.getChildAt(i);
            if (childView == null) return 0;
            drumViewContainer.removeView(childView);
            childView = drumIconContainer.getChildAt(i);
            if (childView == null) return 0;
            drumIconContainer.removeView(childView);
            instruments.remove(i);
            return i;
        }
        return 0;
    }

    /**
     * Adds an instrument to the drum loops view.
     */
    public void addInstrument(Instrument instrument, int viewIndex){
        // Null steps let the new row keep the sequence its view starts with.
        addInstrumentWithSteps(instrument, viewIndex, null);
    }

    public void addInstrumentWithSteps(Instrument instrument, int viewIndex, int[] steps) {
        // Inflated without attaching so the icon's params can be sized before both items are
        // inserted at viewIndex.
        LinearLayout drumTrackItem = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_drum_sequencer, drumViewContainer, false);
        LinearLayout drumIconItem = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_drum_list, drumIconContainer, false);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)drumIconItem.getLayoutParams();
        layoutParams.width = drumIconWidth;
        layoutParams.height = drumViewHeight;
        drumIconItem.setLayoutParams(layoutParams);

        ImageView drumIcon = ViewFinder.find(drumIconItem, R.id.drumIcon);

        DrumSequencerView drumTrackView = ViewFinder.find(drumTrackItem, R.id.sequencerView);
        drumTrackView.setPager(measureCount);
        drumIcon.setImageResource(instrument.getSymbolIcon());

        drumTrackView.setDrumInstrument(instrument);
        drumTrackView.setBeatCount(playMode);

        // Steps from a pattern or saved work are set before the sequence is read below, so the
        // instrument receives them.
        if(steps != null) {
            drumTrackView.setStepState(steps);
        }

        // The instrument then holds the sequence the view returns, which onStep reads to decide
        // what to play.
        instrument.setSteps(drumTrackView.getSequence());

        // Row, icon and list entry are inserted at the same index to keep all three aligned;
        // viewIndex must not exceed the current child count.
        drumViewContainer.addView(drumTrackItem, viewIndex);
        drumIconContainer.addView(drumIconItem, viewIndex);
        instruments.add(viewIndex, instrument);
        drumIcon.setOnClickListener((v) -> showInstrumentSettings(instrument));
    }
    /**
     * Creates and initializes the view with all the drums in the drum loops view.
     */
    private void populateSequencers(ArrayList<Instrument> instruments, LinearLayout drumIconContainer, LinearLayout drumSequenceContainer){
        // Rebuilds every row from scratch, so a new play mode takes effect by calling this after
        // applyPlayMode.
        drumSequenceContainer.removeAllViews();
        drumIconContainer.removeAllViews();

        for(int i = 0; i < instruments.size(); i++) {

            final Instrument instrument = instruments.get(i);

            LinearLayout drumViewItem = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_drum_sequencer, drumSequenceContainer, false);
            LinearLayout drumListItem = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_drum_list, drumIconContainer, false);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)drumListItem.getLayoutParams();
            layoutParams.width = drumIconWidth;
            layoutParams.height = drumViewHeight;
            drumListItem.setLayoutParams(layoutParams);

            ImageView imageView = ViewFinder.find(drumListItem, R.id.drumIcon);

            DrumSequencerView drumTrackView = ViewFinder.find(drumViewItem, R.id.sequencerView);
            drumTrackView.setPager(measureCount);
            drumTrackView.setDrumInstrument(instrument);
            // A stored sequence is applied to the view first; an empty one leaves the view's own
            // default, which the instrument then takes over below.
            if(!CollectionUtils.isEmpty(instrument.getSteps())) {
                drumTrackView.setSequence(instrument.getSteps());
            }
            drumTrackView.setBeatCount(playMode);
            instrument.setSteps(drumTrackView.getSequence());
            imageView.setImageResource(instrument.getSymbolIcon());

            drumSequenceContainer.addView(drumViewItem);
            drumIconContainer.addView(drumListItem);
            imageView.setOnClickListener((v) -> {
                EventTracker.track("normal_drum_clk");
                showInstrumentSettings(instrument);
            });
            // Step toggles in this row are written back to the instrument as they happen.
            drumTrackView.setOnStepChangeListener(instrument::setStepChecked);
        }

    }

    /**
     * Shows the name dialog; a name saves every track with the current measure count and refreshes
     * the drawer list of works.
     */
    private void saveWork() {
        // A dialog brought back with a recreated screen is already added and only gets its listener
        // again.
        SaveWorkDialog saveDialog = (SaveWorkDialog) getSupportFragmentManager().findFragmentByTag(SaveWorkDialog.class.getSimpleName());
        if (saveDialog == null) {
            saveDialog = new SaveWorkDialog();
        }
        // Showing only when not yet added keeps a recreated dialog from being shown twice.
        if(!saveDialog.isAdded()){
            saveDialog.show(getSupportFragmentManager(), SaveWorkDialog.class.getSimpleName());
        }
        saveDialog.setSaveNameListener(str -> {
            // Names arriving while the screen is finishing, or with no tracks, are ignored.
            if(isFinishing()) {
                return;
            }
            if(CollectionUtils.isEmpty(instruments)) {
                return;
            }
            UserWorkManager.getInstance().saveWork(instruments, str, measureCount);
            navStart.refresh();
        });

    }

    /**
     * Needs the views from initViews and the player and instrumentSetting from initInstruments, so
     * onCreate calls it after both.
     */
    public void setupListeners() {

        // The icon column and the grid scroll vertically together: each copies the other's offset,
        // and View.scrollTo does nothing when the offset is unchanged, so the echo stops after one
        // round.
        rightNestScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    leftNestScrollView.scrollTo(scrollX, scrollY);
                });
        leftNestScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    rightNestScrollView.scrollTo(scrollX, scrollY);
                });
        addDrumView.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        addBeatButton.setOnClickListener(this);
        templateButton.setOnClickListener(this);
        randomButton.setOnClickListener(this);
        saveWorkButton.setOnClickListener(this);
        decreaseBeatButton.setOnClickListener(this);
        beatCountView.setOnClickListener(this);
        titleIcon.setOnClickListener(this);
        ViewFinder.find(this, R.id.clear).setOnClickListener(this);

        // Holding + or - repeats the tempo step through the same methods a single click uses.
        addBeatButton.setLongClickRepeatListener(new LongPressImageButton.LongClickRepeatListener() {
            @Override
            public void onRepeat() {
                increaseBeat();
            }
        });
        decreaseBeatButton.setLongClickRepeatListener(new LongPressImageButton.LongClickRepeatListener() {
            @Override
            public void onRepeat() {
                decreaseBeat();
            }
        });

        playbackManager.setBeatListener(new DrumSoundPlayer.BeatListener(){
            @Override
            public void onStep(int position) {
                // At the first step of each page the grid scrolls to that page: with stepsPerPage
                // 16 and position 32, pager is 2, and an indicator 3000 px wide over 3 measures
                // gives an offset of 3000 / 3 * 2 = 2000 px.
                int mod = position % stepsPerPage;
                if(mod == 0){
                    int pager = position / stepsPerPage;
                    if(pager == 0){
                        horScrollView.scrollTo(0, 0);
                    }else {
                        horScrollView.scrollTo(indicatorView.getWidth() / measureCount * pager, 0);
                    }
                }

                indicatorView.setCheckedIndex(position);

                // Plays every track whose step at this position is checked, by its MIDI note;
                // position has to be within each track's step list.
                for(int i = 0; i < instruments.size(); i++){
                    Instrument instrument = instruments.get(i);
                    boolean checked = instrument.getSteps().get(position).isChecked();
                    if(checked){
                        playbackManager.playInstrument(instrument.getMidiNote());
                    }
                }

                // Highlights the current column in every row so the grid follows the sound.
                int size = drumViewContainer.getChildCount();
                for(int i = 0; i < size; i++){
                    View tView = drumViewContainer.getChildAt(i);
                    DrumSequencerView drumTrackView = ViewFinder.find(tView, R.id.sequencerView);
                    drumTrackView.highlightStep(position);
                }
            }

            @Override
            public void onFinished() {
                // Handled like Stop: the state returns to STOP and all highlights are cleared.
                resetPlayback();
            }
        });
        navStart.setItemClickListener(new LocalUserWorkAdapter.ItemClickListener() {
            @Override
            public void onItemSelected(String workName) {
                UserWorkManager userWorkManager = UserWorkManager.getInstance();
                // Loading a saved work replaces every track, then the drawer closes.
                ArrayList<UserWorkInstrument> children = userWorkManager.loadWork(workName);
                restoreInstruments(children);
                drawerLayout.closeDrawers();
            }

            @Override
            public void onItemDelete(String workName) {
                showDeleteWorkDialog(workName);
            }
        });
        // A new beats-per-measure value changes the number of steps in a row, so playback is
        // cleared and all rows are rebuilt.
        navStart.setOnModeChangeListener(mode->{
            playMode = mode;
            setPlayState(STATE.CLEAR);
            applyPlayMode();
            populateSequencers(instruments, drumIconContainer, drumViewContainer);
        });
        // A new measure count only repages the existing views instead of rebuilding them.
        navStart.setOnMeasureChangeListener(measure->{
            measureCount = measure;
            playbackManager.setMeasures(measureCount);
            horScrollView.setPager(measureCount);
            indicatorView.setPager(measureCount);

            int childCount = drumViewContainer.getChildCount();
            for(int i = 0; i < childCount; i++){
                View childAt = drumViewContainer.getChildAt(i);
                DrumSequencerView drumTrackView = ViewFinder.find(childAt, R.id.sequencerView);
                drumTrackView.setPager(measure);
            }
        });

        // The Repeat checkbox decides whether playback loops or stops after the last step.
        playbackManager.setLooping(PrefUtil.getBoolean("key_repeat_able", true));
        navStart.setRepeatListener(playbackManager::setLooping);

        // The add-drum button and the filler below the rows show only while instrumentSetting
        // reports true.
        instrumentSetting.setLeftDrumChangeListener(bool -> {
            addDrumView.setVisibility(bool ? View.VISIBLE: View.GONE);
            drumBottomFill.setVisibility(bool ? View.VISIBLE: View.GONE);
        });
    }

    public void computeSizes() {
        float drumListMargin = getResources().getDimension(R.dimen.margin_small);
        int drumViewPaddingLeft = (int) getResources().getDimension(R.dimen.drum_sequence_margin_left);
        drumIconWidth = ViewUtils.dpToPx(this, 45);
        drumViewHeight = ScreenUtil.getScreenWidth(this) - drumViewPaddingLeft;
        // Row height is the usable width split into 16 steps plus the small margin: 1920 px wide
        // less 96 px padding gives 1824 / 16 = 114, and an 8 px margin makes 122 px.
        drumViewHeight = drumViewHeight / 16 ;
        drumViewHeight = (int) (drumViewHeight + drumListMargin);

        // Offsets at which popups are placed from the start edge of the sequencer container.
        popupOffsetX = ViewUtils.dpToPx(this, 52);
        popupOffsetY = ViewUtils.dpToPx(this, 18);
    }

    /**
     * Open a dialog to modify the beat.
     */
    protected void showTempoDialog() {
        // The dialog and its listener are built once and kept; later calls only reset the bounds
        // and the current BPM.
        if (tempoDialog == null) {
            // A dialog brought back with a recreated screen is reused, so it gets its listener again.
            tempoDialog = (ModifyBeatDialog) getSupportFragmentManager().findFragmentByTag(ModifyBeatDialog.class.getSimpleName());
            if (tempoDialog == null) {
                tempoDialog = new ModifyBeatDialog();
            }
            tempoDialog.setBeatSetListener((dialog, bpm) -> {
                // Out-of-range input keeps the dialog open and shows a toast with the limits; a
                // valid value closes it and updates the label, the field and the tick delay.
                if (bpm < 1 || bpm > 240) {
                    String strErr = getString(R.string.tempo_input_error);
                    ToastUtil.show(String.format(strErr, 1, 240));
                } else {
                    dialog.close();
                    beatCountView.setText(String.valueOf(bpm));
                    beatCount = bpm;
                    playbackManager.setTickDelay(beatCount);
                }
            });
        }
        tempoDialog.setMinBpm(1);
        tempoDialog.setMaxBpm(240);
        if (!tempoDialog.isAdded()) {
            tempoDialog.show(getSupportFragmentManager(), ModifyBeatDialog.class.getSimpleName());
        }
        // The current BPM is set after show, so a reused or newly shown dialog starts from the
        // tempo in use.
        tempoDialog.setCurrentBpm(beatCount);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then hides a visible promoter panel, and only then
        // counts toward exit: a second press within 2 seconds of the toast finishes the screen.
        if (drawerLayout.isDrawerOpen(Gravity.START) || drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawers();
        } else {
            if(promoterContainer.getVisibility() == View.VISIBLE){
                promoterContainer.setVisibility(View.GONE);
                return;
            }

            if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
                ToastUtil.show(R.string.tap_again_to_exit);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.random:
                EventTracker.track("main_patterns_random_clk");
                // Playback is cleared before the grid is replaced; a null pattern leaves the old
                // tracks in place.
                setPlayState(STATE.CLEAR);
                final PatternConfig pattern = PatternRandomizer.createRandom(instruments, beatCount, playMode);
                if(pattern == null) return;
                measureCount = 1;
                applyPattern(pattern);
            break;
            case R.id.play:

                // The event is picked before setPlayState toggles, so it names the action this
                // press performs.
                if(playState == STATE.PLAY) {
                    EventTracker.track("main_pause_clk");
                }else {
                    EventTracker.track("main_play_clk");
                }
                setPlayState(STATE.PLAY);
                break;
            case R.id.stop:
                EventTracker.track("main_stop_clk");
                setPlayState(STATE.CLEAR);
                break;
            case R.id.addBeat:
                increaseBeat();
                break;
            case R.id.decreaseBeat:
                decreaseBeat();
                break;
            case R.id.menu:
                EventTracker.track("main_menu_clk");
                if (!drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.openDrawer(Gravity.START);
                }
                EventTracker.track("main_menu_show");
                break;
            case R.id.clear:
                // Playback stops before the steps are unchecked; the tracks themselves stay.
                setPlayState(STATE.CLEAR);
                EventTracker.trackWithValue(MainActivity.class.getSimpleName(), "Click", "ClearPattern");
                clearSequences();
                break;
            case R.id.saveWork:
                EventTracker.track("main_save_work_clk");
                EventTracker.track("main_save_work_show");
                // When a permission is still needed, saving waits for onRequestPermissionsResult,
                // which opens the save dialog once everything asked for is granted.
                if (PermissionUtil.needsPermission(MainActivity.this)) {
                    PermissionUtil.requestPermission(MainActivity.this, 1001);
                } else {
                    saveWork();
                }
                break;
            case R.id.template:
                EventTracker.track("main_patterns_setting_clk");
                // Showing only when not yet added keeps a second tap from adding the dialog twice.
                if(templateDialog != null && !templateDialog.isAdded()){
                    templateDialog.show(getSupportFragmentManager(), PatternDialog.class.getSimpleName());
                }
                EventTracker.track("main_patterns_show");
                break;
            case R.id.beatCount:
                EventTracker.track("main_BPM_setting_clk");
                showTempoDialog();
                break;
            case R.id.addDrum:
                showAddInstrumentDialog();
                break;
            case R.id.title_icon:
                EventTracker.track("app_logo_clk");
                // Shows or hides the panel of tiles for other apps.
                togglePromoter();
                break;
            case R.id.closePromoterView:
                promoterContainer.setVisibility(View.GONE);
                break;
            case R.id.promoterView1:
                // Each promoter tile opens a store page for another app through StoreLinkUtil,
                // with a referrer naming this screen.
                EventTracker.track("app_message_easyDrawing_clk");
                String url = "market://details?id=drawing.lessons.sketch.how.to.draw.portrait" +
                        "&referrer=utm_source%3DdrumMachine%26utm_medium%3DdrumMachineLogo%26utm_campaign%3Dlogo";
                StoreLinkUtil.openMarket(this, url, true);
                break;
            case R.id.promoterView2:
                EventTracker.track("app_message_easyDrum_clk");
                url = "market://details?id=easy.drum.set.free.finger.drums.kit" +
                        "&referrer=utm_source%3DdrumMachine%26utm_medium%3DdrumMachineLogo%26utm_campaign%3Dlogo";
                StoreLinkUtil.openMarket(this, url, true);
                break;
            case R.id.promoterView3:
                EventTracker.track("app_message_realGuitar_clk");
                url = "market://details?id=real.guitar.learn.chords.tuner.play.songs.tiles.pocket.rhythm.game" +
                        "&referrer=utm_source%3DdrumMachine%26utm_medium%3DdrumMachineLogo%26utm_campaign%3Dlogo";
                StoreLinkUtil.openMarket(this, url, true);
                break;
        }
    }

    private void togglePromoter(){
        // Only GONE counts as hidden; VISIBLE or INVISIBLE both switch to GONE.
        if(promoterContainer.getVisibility() == View.GONE){
            promoterContainer.setVisibility(View.VISIBLE);
        }else {
            promoterContainer.setVisibility(View.GONE);
        }
    }

    public void decreaseBeat() {
        // Floors at 1: from 2 it becomes 1, and from 1 it drops to 0 and is reset to 1.
        beatCount--;
        if(beatCount <= 1) {
            beatCount = 1;
        }
        beatCountView.setText(String.valueOf(beatCount));
        playbackManager.setTickDelay(beatCount);
    }

    public void increaseBeat() {
        // Caps at 240, the same upper bound the tempo dialog enforces.
        beatCount++;
        if(beatCount >= 240) {
            beatCount = 240;
        }
        beatCountView.setText(String.valueOf(beatCount));
        playbackManager.setTickDelay(beatCount);
    }

    private void applyPlayMode() {
        // Pushes playMode and measureCount to the player, indicator, scroller and drawer, saves
        // the mode and resets PatternManager for it; callers set both fields first and rebuild the
        // rows afterwards.
        stepsPerPage = playMode * 4;
        playbackManager.setMeasures(measureCount);
        indicatorView.setPager(measureCount);
        horScrollView.setPager(measureCount);
        navStart.setMeasure(measureCount);
        indicatorView.setBeatCount(playMode);
        playbackManager.setBeatsPerMeasure(playMode);
        navStart.setMode(playMode);
        PrefUtil.putInt("key_play_mode", playMode);
        PatternManager.getInstance().reset(playMode);
    }

    public void clearSequences() {
        // Walks by the instruments count and reaches each row at the same index, which relies on
        // the list and container staying aligned.
        for(int i = 0; i < instruments.size(); i++) {
            View tView = drumViewContainer.getChildAt(i);
            DrumSequencerView drumTrackView = ViewFinder.find(tView, R.id.sequencerView);
            drumTrackView.clearChecked();
        }
    }

    public void showInstrumentSettings(Instrument instrument) {

        // Three-page popup for one track: its settings, a genre list and a sound list, sliding
        // horizontally between them.
        View v = ViewUtils.inflateLayout(this, drumViewContainer, R.layout.view_instrument_setting);

        TextView settingTitle = ViewFinder.find(v, R.id.settingTitle);
        TextView musicGenreTitle = ViewFinder.find(v, R.id.musicGenreTitle);
        TextView musicListTitle =ViewFinder.find(v, R.id.musicListTitle);

        settingTitle.setTypeface(FontUtil.getTitleTypeface());
        musicGenreTitle.setTypeface(FontUtil.getTitleTypeface());
        musicListTitle.setTypeface(FontUtil.getTitleTypeface());

        TextView drumKind = ViewFinder.find(v, R.id.drumKind);
        drumKind.setText(instrument.getNameRes());
        SeekBar volumeSeek = ViewFinder.find(v, R.id.drumVolume);
        // Volume is kept from 0 to 1 and shown as progress times 100: 0.75 shows 75, and dragging
        // to 40 sets 0.4 on both the instrument and the player.
        volumeSeek.setProgress((int)(instrument.getVolume() * 100));
        volumeSeek.setOnSeekBarChangeListener(new EmptySeekBarListener(){
            @Override
            public void onProgressChanged(SeekBar seekBar, int volume, boolean fromUser) {
                float value = volume / 100f;
                instrument.setVolume(value);
                playbackManager.setInstrumentVolume(instrument.getMidiNote(), value);
            }
        });
        View deleteDrum = ViewFinder.find(v, R.id.deleteDrum);
        deleteDrum.setOnClickListener((arg)->{
            EventTracker.trackWithValue("dlg_setting_track", "drum_delete_clk", "");
            // Deleting drops the track from the settings store, then its rows and list entry, and
            // closes this popup.
            instrumentSetting.deleteInstrument(instrument);
            removeInstrument(instrument);
            popupWindow.onDismiss();
        });

        final ViewGroup settingView = ViewFinder.find(v, R.id.settingView);
        ViewGroup musicGenre = ViewFinder.find(v, R.id.musicGenre);
        ViewGroup musicList = ViewFinder.find(v, R.id.musicList);
        final ViewGroup musicGenreContainer = ViewFinder.find(v, R.id.musicGenreContainer);
        final ViewGroup musicListContainer = ViewFinder.find(v, R.id.musicListContainer);

        // Passing the track puts the sound list in replace mode.
        populateGenreList(musicGenreContainer, musicGenre, musicList, musicListTitle,  musicListContainer, instrument);

        View drumKindContainer = ViewFinder.find(v, R.id.drumKindContainer);
        drumKindContainer.setOnClickListener(lView -> {
            EventTracker.track("Timbre_style_clk");
            animateSlideIn(settingView, musicGenre);
            EventTracker.track("Timbre_style_show");
        });
        View musicGenreTop = ViewFinder.find(v, R.id.musicGenreTop);
        musicGenreTop.setOnClickListener(viewpager -> animateSlideOut(musicGenre, settingView));
        View musicListTop = ViewFinder.find(v, R.id.musicListTop);
        musicListTop.setOnClickListener(view -> animateSlideOut(musicList, musicGenre));

        BottomSheetPopup.PopupBuilder builder = new BottomSheetPopup.PopupBuilder(this);
        builder.setView(v);
        builder.setSize(popupWidth, popupHeight);
        // On dismiss, the player's current volume for this track's note is logged.
        builder.setOnDismissListener(() -> {
            EventTracker.trackWithValue("main_drum_setting", "drum_voice_adjust",
                    String.valueOf(playbackManager.getInstrumentVolume(instrument.getMidiNote())));
        });
        builder.setOutsideTouchable(true);
        builder.setBackgroundAlpha(0.7f);
        BottomSheetPopup popupWindow = builder.build();
        popupWindow.showAtLocation(drumViewContainer, Gravity.START, popupOffsetX, popupOffsetY);

        MainActivity.this.popupWindow = popupWindow;
        EventTracker.trackWithValue("main_drum_setting", "show", "" +getString(instrument.getNameRes()));
    }

    private void animateSlideIn(View viewpager, View noWork) {
        // Makes the incoming page visible, then over 300 ms moves the current page from 0 to
        // -popupWidth and the incoming page from popupWidth to 0, both at once.
        noWork.setVisibility(View.VISIBLE);
        ObjectAnimator outAnim = ObjectAnimator.ofFloat(viewpager, View.TRANSLATION_X, 0f, -popupWidth);
        ObjectAnimator inAnim = ObjectAnimator.ofFloat(noWork, View.TRANSLATION_X, popupWidth, 0f);
        outAnim.setDuration(300);
        inAnim.setDuration(300);
        outAnim.start();
        inAnim.start();
    }

    private void populateGenreList(ViewGroup genreTypeContainer, ViewGroup parent, final ViewGroup parent2, TextView musicListTitle,  ViewGroup musicListContainer, Instrument instrument){
        // Each genre string becomes one item; tapping it titles and fills the sound list, then
        // slides from parent to parent2.
        genreTypeContainer.removeAllViews();
        String[] genreNames = this.getResources().getStringArray(R.array.music_genre);
        for(final String str : genreNames){
            View item = LayoutInflater.from(this).inflate(R.layout.item_music_genre, genreTypeContainer, false);
            TextView nameView = ViewFinder.find(item, R.id.name);
            nameView.setText(str);
            item.setOnClickListener(v -> {
                EventTracker.trackWithLabel("Timbre_style_detail_clk", str);
                musicListTitle.setText(str);
                populateDrumList(musicListContainer, str, instrument);
                EventTracker.track("Timbre_style_detail_show");
                animateSlideIn(parent, parent2);
            });
            genreTypeContainer.addView(item);
        }
    }

    private void animateSlideOut(View noWork, View viewpager) {
        // The reverse of animateSlideIn: viewpager comes back from -popupWidth to 0 while noWork
        // moves out to popupWidth and turns INVISIBLE when its animation ends, so it no longer
        // takes touches.
        ObjectAnimator outAnim = ObjectAnimator.ofFloat(viewpager, View.TRANSLATION_X, -popupWidth, 0f);
        ObjectAnimator inAnim = ObjectAnimator.ofFloat(noWork, View.TRANSLATION_X, 0f, popupWidth);
        outAnim.setDuration(300);
        inAnim.setDuration(300);
        outAnim.start();
        inAnim.start();
        inAnim.addListener(new AnimatorEndAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                noWork.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void populateDrumList(ViewGroup drumListContainer, String genre, Instrument instrument){
        // Lists the genre's sounds, each with a preview button, a lock badge when needed and a tap
        // that adds or replaces a track.
        drumListContainer.removeAllViews();
        List<Instrument> instruments = instrumentSetting.getInstrumentsForGenre(genre);
        List<Instrument> instrumentList = instrumentSetting.getInstrumentsForAllGenre(genre);

        // An active purchase unlocks every item below.
        boolean hasPurchase = BillingManager.getInstance().hasActivePurchase();

        boolean isAbTest = AbTestUtils.isTestGroup(AbTestUtils.getGroup());

        for(int i = 0; i < instruments.size(); i++){
            Instrument newInstrument = instruments.get(i);

            ViewGroup itemView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.item_instrument_replace, drumListContainer, false);
            ImageView drumImg = ViewFinder.find(itemView, R.id.drumImg);
            drumImg.setImageResource(newInstrument.getSelectorRes());
            TextView drumName = ViewFinder.find(itemView, R.id.drumName);
            drumName.setText(newInstrument.getNameRes());
            View playView = ViewFinder.find(itemView, R.id.play);
            playView.setSoundEffectsEnabled(false);

            playView.setOnClickListener(view -> {
                EventTracker.trackWithLabel("Timbre_style_detail_drum_voice_clk", getString(newInstrument.getNameRes()));
                playbackManager.playSoundAsync(newInstrument.getSoundRes());
            });

            int type = 0; // 0 for unlocked, 1 for rewarded video, 2 for subscription
            // For non-Basic sounds, lockedCount is how many more entries the all-genre list has.
            // With none, the first item is free; otherwise the first 4 - lockedCount get the video
            // lock and the rest the subscription lock, unless the user is in the test group. With
            // 6 listed and 8 in all, lockedCount is 2, so items 0 and 1 are video-locked and 2 to
            // 5 subscription-locked. Basic sounds are always video-locked.
            if(!newInstrument.getSoundKey().equals("Basic")) {
                int lockedCount = instrumentList.size() - instruments.size();
                if(instruments.size() == instrumentList.size() && i == 0) {
                    type = 0;
                }else if(i < 4 - lockedCount || isAbTest) {
                    type = 1;
                }else {
                    type = 2;
                }
            }else{
                type = 1;
            }
            View videoView = ViewFinder.find(itemView, R.id.watch_video_view);
            View subView = ViewFinder.find(itemView, R.id.sub_view);

            View newInsView = ViewFinder.find(itemView, R.id.newTagView);
            boolean isNewTag = NewTagManager.getInstance().isNew(newInstrument.getMidiNote());
            newInsView.setVisibility(isNewTag ? View.VISIBLE : View.GONE);

            // Locked items are disabled, so their tap listener doesn't fire on touch; the visible
            // badge takes the tap instead.
            if(hasPurchase || type == 0) {
                videoView.setVisibility(View.GONE);
                subView.setVisibility(View.GONE);
                itemView.setEnabled(true);
            }else {
                if (type == 2) {
                    subView.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.GONE);
                } else {
                    videoView.setVisibility(View.VISIBLE);
                    subView.setVisibility(View.GONE);
                }
                itemView.setEnabled(false);
            }

            videoView.setOnClickListener(v -> {
                EventTracker.trackWithLabel("unlock_drum_by_video_clk", getString(newInstrument.getNameRes()));
                // The reward ad shows only when the preloaded slot is ready; otherwise the tap
                // does nothing.
                boolean loaded = AdsManager.isValid("instrumentReward");
                if(loaded){
                    Log.v("lpn", "reward ad1 loaded");
                    AdsManager.showRewardedAd(null, "instrumentReward", new RewardVideoListener(this, newInstrument, videoView, itemView), "MainActivity");
                }
            });
            subView.setOnClickListener(arg1 -> {
                EventTracker.track("unlock_drum_by_sub");
                Intent i2 = new Intent(MainActivity.this, SubActivity.class);
                startActivity(i2);
                // Opens the subscription screen and closes the popup.
                popupWindow.onDismiss();
            });
            itemView.setOnClickListener(v -> {
                // Add mode appends the sound as a new last row, registers it and loads its sound;
                // replace mode loads the new sound, unloads the old one and swaps the row at the
                // same index.
                if(instrument == null) {
                    EventTracker.trackWithLabel("drum_add_clk", getString(newInstrument.getNameRes()));
                    addInstrument(newInstrument, drumViewContainer.getChildCount());
                    instrumentSetting.addInstrument(newInstrument);
                    playbackManager.loadInstrument(newInstrument);
                    popupWindow.onDismiss();
                }else {
                    EventTracker.trackWithLabel("change_instrument_clk", "" +getString(newInstrument.getNameRes()));
                    playbackManager.loadInstrument(newInstrument);
                    playbackManager.unloadInstrument(instrument);
                    replaceInstrument(newInstrument, instrument);
                    instrumentSetting.replaceInstrument(newInstrument, instrument);
                    popupWindow.onDismiss();
                }
            });
            drumListContainer.addView(itemView);

        }
    }

    private void showDeleteWorkDialog(String workName){
        // Asks before deleting; on success the drawer list refreshes and the dialog closes, on
        // failure a toast shows and it stays open.
        MaterialDialog.Builder inputBuilder = new MaterialDialog.Builder(this);
        inputBuilder.backgroundColor(getResources().getColor(R.color.colorPrimary));
        inputBuilder.title(R.string.delete);
        inputBuilder.titleColor(Color.WHITE);

        inputBuilder.backgroundColor(getResources().getColor(R.color.color_bg));
        inputBuilder.content(R.string.confirm_delete_content_dialog);
        inputBuilder.contentColor(Color.WHITE);

        inputBuilder.positiveText(R.string.delete);
        inputBuilder.positiveColor(Color.WHITE);
        inputBuilder.negativeText(R.string.cancel);
        inputBuilder.negativeColor(Color.WHITE);
        inputBuilder.onPositive((dialog, which)->{
            if(UserWorkManager.getInstance().deleteWork(workName)){
                ToastUtil.show(R.string.delete_success);
                navStart.refresh();
                dialog.dismiss();
            }else{
                ToastUtil.show(R.string.delete_failed);
            }
        });
        inputBuilder.show();
    }

    private void applyPattern(PatternConfig patternConfig) {
        // Replaces every track with the pattern: clears the list and both containers, takes its
        // mode and measure count, applies them, then adds each track in order with its volume and
        // steps.
        if(patternConfig == null) return;
        instruments.clear();
        drumViewContainer.removeAllViews();
        drumIconContainer.removeAllViews();
        playMode = patternConfig.getMode();
        measureCount = patternConfig.getMeasure();
        applyPlayMode();
        ArrayList<PatternInstrument> patternInstruments = patternConfig.getPatternInstruments();
        for(int i = 0; i < patternInstruments.size(); i++) {
            PatternInstrument pins = patternInstruments.get(i);
            Instrument ins = PatternManager.getInstance().createTrack(pins.getId());
            ins.setVolume(pins.getVolume());
            addInstrumentWithSteps(ins, i, pins.getSteps());
        }
        // instrumentSetting is given the rebuilt list so it matches the screen.
        instrumentSetting.initialInstruments(instruments);
    }

    private void restoreInstruments(ArrayList<UserWorkInstrument> children) {
        // Null or empty input leaves the current tracks untouched.
        if(children == null || children.size() <= 0) return;
        instruments.clear();
        drumViewContainer.removeAllViews();
        drumIconContainer.removeAllViews();
        UserWorkInstrument firstOne = children.get(0);
        measureCount = firstOne.getMeasure();
        // A saved work stores no mode, so it is derived from the first track: 32 steps over 2
        // measures gives 32 / 4 / 2 = 4 beats per measure.
        playMode = firstOne.getSteps().length / 4 / measureCount;
        applyPlayMode();

        for(int i = 0; i < children.size(); i++) {
            UserWorkInstrument pins = children.get(i);
            Instrument ins = PatternManager.getInstance().createTrack(pins.getId());
            ins.setVolume(pins.getVolume());
            addInstrumentWithSteps(ins, i, pins.getSteps());
        }
        instrumentSetting.initialInstruments(instruments);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_content);
        // Purchase state decides below whether ads are loaded.
        isPremium = BillingManager.getInstance().hasActivePurchase();
        initInstruments();
        initViews();
        setupListeners();
        initExtras();
        // Dialogs that were open when the screen was recreated come back without their listeners.
        if (getSupportFragmentManager().findFragmentByTag(ModifyBeatDialog.class.getSimpleName()) != null) {
            showTempoDialog();
        }
        if (getSupportFragmentManager().findFragmentByTag(SaveWorkDialog.class.getSimpleName()) != null) {
            saveWork();
        }
        // Starts in STOP without touching the player or the button.
        setPlayState(STATE.STOP);
        initTracking();
        EventBusManager.getEventBus().register(this);

        if(!isPremium) {
            loadAds();
        }

        EventTracker.track("Main_show");
        if(!isPremium){
            initAds();
        }
        AppConfig.INSTANCE.addLaunchNumber();
        PrivacyPolicy.showIfNeeded(this);
    }

    /**
     * Refreshes the purchase state.
     */
    @Subscribe
    public void MessageEvent(Message msg) {
        if (msg == null) return;
        // Only what == 1 refreshes the flag; ads already loaded are left as they are.
        if (msg.what == 1) {
            isPremium = BillingManager.getInstance().hasActivePurchase();
        }
    }

    /**
     * Saves the drum data.
     */
    private void saveMachineData(ArrayList<Instrument> instruments) {
        // Writes each track's MIDI note as its id, its volume and its steps as JSON under
        // key_machine_data in the file cache; onDestroy calls it off the main thread.
        ArrayList<InstrumentBean> beans = new ArrayList<>();
        for(int i = 0; i < instruments.size(); i++) {
            Instrument instrument = instruments.get(i);
            InstrumentBean instrumentBean = new InstrumentBean();
            instrumentBean.setId(instrument.getMidiNote());
            instrumentBean.setVolume(instrument.getVolume());
            instrumentBean.setSteps(instrument.getSteps());
            beans.add(instrumentBean);
        }
        String jsonString = GsonUtil.toJson(beans);
        FileCache.get(MainActivity.this).put("key_machine_data", jsonString);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MinovexAd.pause();
        // Leaving the screen clears playback so nothing keeps playing behind it.
        setPlayState(STATE.CLEAR);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MinovexAd.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Tempo and measure count are stored here and read back in initExtras and initViews; play
        // mode is stored by applyPlayMode.
        PrefUtil.putInt("key_beat_count", beatCount);
        PrefUtil.putInt("key_measure_count", measureCount);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The save runs on a new thread after destruction and reads the instruments list as it is
        // at that moment.
        Observable.just(1)
                .observeOn(Schedulers.newThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        saveMachineData(instruments);
                    }
                });
        // Pending main-handler and overlay callbacks are dropped so none run after the screen is
        // gone.
        MainHandler.getHandler().removeCallbacksAndMessages(null);
        FileCache.get(App.getContext()).put("key_current_template", currentTemplate);
        EventBusManager.getEventBus().unregister(this);
        if (playbackManager != null) {
            playbackManager.release();
        }
        if (adHandler != null) {
            adHandler.removeCallbacksAndMessages(null);
        }
    }

    @Subscribe
    public void onTemplateSelectEvent(TemplateSelectEvent event){
        // A new template only unchecks all steps and keeps the tracks; any other is loaded from
        // its path after playback is cleared, replaces the tracks, and its name is stored as the
        // current template.
        if(event != null) {
            DrumTemplate template = event.getTemplate();
            if(template.isNew()){
                clearSequences();
                templateDialog.close();
            } else {
                templateDialog.close();
                measureCount = 1;
                setPlayState(STATE.CLEAR);
                PatternConfig patternConfig = PatternManager.getInstance().loadPatternConfig(this, template.getPath());
                applyPattern(patternConfig);
                drawerLayout.closeDrawers();
                currentTemplate = template.getName();
                FileCache.get(App.getContext()).put("key_current_template", currentTemplate);
            }
        }
    }

    @Subscribe
    public void onCloseAppEvent(ResultEvent event) {
        // A close event finishes the screen unless it is already finishing.
        if(!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as from a cancelled request, does nothing; any denial skips saving.
        if (grantResults.length <= 0) return;
        boolean refresh = true;
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                refresh = false;
                break;
            }
        }
        if (refresh) {
            navStart.refresh();
            saveWork();
        }
    }

    /**
     * Shows the promotion overlay as a video or as a static picture.
     */
    private void showAdOverlay(int adType){

        // All listeners and the progress handler are set up before the checks near the end, and
        // any failed check hides the overlay and returns before playback starts.
        final ViewGroup adLayout = findViewById(R.id.main_ads);
        adLayout.setVisibility(View.VISIBLE);

        final View videoCover = adLayout.findViewById(R.id.ad_video);
        final CustomVideoView videoAds = adLayout.findViewById(R.id.pre_video);
        final View staticAds = adLayout.findViewById(R.id.ad_static);
        final View videoBtn = adLayout.findViewById(R.id.ad_btn);
        adLayout.findViewById(R.id.skip_video_frame);
        final View imgSkipFrame2 = adLayout.findViewById(R.id.img_skip_frame);
        SkipView skipView = adLayout.findViewById(R.id.skip_video);
        final ImageView imgSkip = adLayout.findViewById(R.id.img_skip);

        final ProgressBar progressAds = adLayout.findViewById(R.id.progress_video);

        // The video is read from the app's raw resources.
        Uri videoUri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.promo_video);
        videoAds.setVideoURI(videoUri);

        imgSkipFrame2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing while the video plays switches to the static picture instead of closing;
                // otherwise the overlay hides and the screen returns to sensor landscape.
                if (adType == 0 && videoAds.isPlaying()) {
                    videoAds.stopPlayback();
                    adHandler.removeCallbacksAndMessages(null);
                    videoCover.setVisibility(View.GONE);
                    staticAds.setVisibility(View.VISIBLE);

                } else {
                    adLayout.setVisibility(View.GONE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
                if(MainActivity.this.adType == 1) {
                    EventTracker.track("NativeAds_close");
                }else {
                    EventTracker.track("VideoAds_close");
                }

            }
        });

        // When the countdown ends, the skip view gives way to the close frame.
        skipView.setmOnSkipListener(new SkipView.SkipListener() {
            @Override
            public void onSkip() {

                skipView.setVisibility(View.INVISIBLE);

                imgSkipFrame2.setVisibility(View.VISIBLE);

            }
        });

        videoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The call to action opens a store page, hides the overlay and restores sensor
                // landscape.
                if(MainActivity.this.adType == 1) {
                    // static link
                    getAppCompatActivity();
                    StoreLauncher.openUrl(MainActivity.this,"https://play.google.com/store/apps/details?id=link.paint.pixel.number.draw.jigsaw.block.puzzle&referrer=utm_source%3Ddm%26utm_medium%3DdmSplashPicture");
                }else{
                    // video link
                    getAppCompatActivity();
                    StoreLauncher.openUrl(MainActivity.this,"https://play.google.com/store/apps/details?id=link.paint.pixel.number.draw.jigsaw.block.puzzle&referrer=utm_source%3Ddm%26utm_medium%3DdmSplashVideoPicture");
                }
                adLayout.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                if(MainActivity.this.adType == 1) {
                    EventTracker.trackWithValue("NativeAds", "click", "callAction");
                }else {
                    EventTracker.trackWithValue("VideoAds", "click", "callAction");
                }
            }
        });

        videoAds.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // At the end of the video the static picture takes its place and progress updates
                // stop.
                videoCover.setVisibility(View.GONE);
                staticAds.setVisibility(View.VISIBLE);
                adHandler.removeCallbacksAndMessages(null);
            }
        });

        videoCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getAppCompatActivity();
                StoreLauncher.openUrl(MainActivity.this,"https://play.google.com/store/apps/details?id=link.paint.pixel.number.draw.jigsaw.block.puzzle&referrer=utm_source%3Ddm%26utm_medium%3DdmSplashVideo");

                adLayout.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                EventTracker.trackWithValue("VideoAds", "click", "video");
            }
        });

        // Updates the video progress bar every 100 ms.
        adHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Progress is position * 100 / duration in integer math, so 4500 ms of 15000 ms
                // gives 30; the handler posts itself again every 100 ms until its messages are
                // removed.
                int currentProgress = videoAds.getCurrentPosition() * 100 / videoAds.getDuration();
                progressAds.setProgress(currentProgress);
                adHandler.sendEmptyMessageDelayed(0, 100);
            }
        };

        getAppCompatActivity();

        // The overlay stays hidden when blocked, when the promoted app is installed, when
        // disabled, or when not allowed.
        Boolean installed = AppInstallChecker.isInstalled(this, "link.paint.pixel.number.draw.jigsaw.block.puzzle");
        if (AdConditions.isBlocked()) {
            adLayout.setVisibility(View.GONE);
            return;
        }
        if (installed) {
            adLayout.setVisibility(View.GONE);
            return;
        }
        if (!AdConditions.isEnabled()) {
            adLayout.setVisibility(View.GONE);
            return;
        }
        if(!AdConditions.isAllowed()){
            adLayout.setVisibility(View.GONE);
            return;

        }

        // Both kinds force portrait while shown; closing either one restores sensor landscape.
        if(adType == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Log.v("kda", "static");
            EventTracker.trackWithValue("RecommendAds", "show", "native");
            videoCover.setVisibility(View.GONE);

            skipView.setVisibility(View.GONE);
            imgSkipFrame2.setVisibility(View.VISIBLE);
            staticAds.setVisibility(View.VISIBLE);
        }else {

            EventTracker.trackWithValue("RecommendAds", "show", "video");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            videoAds.start();
            skipView.startCountdown();

            // Posts the first progress tick, which then repeats itself.
            adHandler.sendEmptyMessageDelayed(0, 100);
        }
    }

    private void initTracking(){
    }

    private void initAds(){
    }
}
