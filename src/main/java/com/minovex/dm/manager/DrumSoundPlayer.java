/*
 * Plays drum samples through one SoundPool and runs the step clock for a pattern sequencer.
 * Instrument samples are keyed by MIDI note in two maps: soundIds holds the SoundPool sample id
 * and soundInstruments holds the Instrument. The bulk loader in initSoundPool fills both maps, and
 * loadInstrument and unloadInstrument edit them later. initSoundPool must run first, because every
 * play or load path needs the pool it creates. startMetronome posts a runnable on a Handler that
 * reports each step index to the BeatListener every tickDelay ms, wrapping at stepCount.
 * stopMetronome or cancelTicks removes that runnable, and release frees the pool on a separate
 * thread.
 */
package com.minovex.dm.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import app.logger.Logger;

import com.minovex.dm.drumkit.Instrument;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class DrumSoundPlayer {
    private static final String TAG = "DrumSoundPlayer";
    private List<Instrument> instruments;
    private Context context;


    /**
     * soundIds and soundInstruments share the MIDI note as key; loadInstrument and
     * unloadInstrument add and remove entries in both maps together.
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, Integer> soundIds = new HashMap<>();
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, Instrument> soundInstruments = new HashMap<>();

    private SoundPool soundPool;
    /**
     * Sample id returned by load for R.raw.beat in initSoundPool.
     */
    private int beatSoundId;

    /**
     * Milliseconds between steps; the default 250 is what setTickDelay(60) gives, 15000 / 60 =
     * 250.
     */
    private int tickDelay = 250;
    private Handler handler,tickHandler;
    private Thread releaseThread;
    private Disposable loadDisposable;
    /**
     * When true the step counter wraps forever; when false the clock stops after the last step.
     */
    private boolean looping = true;
    private int currentStep;
    /**
     * Always beatsPerMeasure * 4 * measures, so the defaults give 4 * 4 * 1 = 16 steps.
     */
    private int stepCount = 16;
    private int measures = 1;
    private int beatsPerMeasure = 4;

    private BeatListener beatListener;

    /**
     * Run on releaseThread; nulling soundPool makes later calls that check for null return early.
     */
    Runnable releaseTask = () -> {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    };

    public DrumSoundPlayer(Context context, List<Instrument> instruments) {
        this.context = context;
        this.instruments = instruments;
        InstrumentSetting inst = InstrumentSetting.INSTANCE;
    }


    public void setMeasures(int measures) {
        this.measures = measures;
        // Four steps per beat, so 2 measures of 4 beats gives 32 steps.
        this.stepCount = this.beatsPerMeasure * 4 * measures;
    }

    public void unloadSoundId(int resId) {
        if (soundPool == null) {
            return;
        }
        // The argument is passed to unload, so it must be a sample id returned by load, not a
        // resource id.
        final boolean result = soundPool.unload(resId);
        Logger.logVerbose(TAG, "unload: " + result + ", soundId: " + resId);
    }

    public void initSoundPool() {
        // Ten streams per instrument, so 8 instruments allow 80 overlapping sounds.
        final int maxStreams = instruments.size() * 10;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            soundPool = new SoundPool.Builder().setMaxStreams(maxStreams).build();
        } else {
            soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
        }
        beatSoundId = soundPool.load(context, R.raw.beat, 1);

        // observeOn(Schedulers.io()) runs the loop on an io thread so the caller is not blocked.
        // The maps therefore fill in later, and playInstrument stays silent for notes not yet
        // recorded.
        loadDisposable = Observable.just(1).observeOn(Schedulers.io()).subscribe(integer -> {
            for (final Instrument instrument : instruments) {
                soundInstruments.put(instrument.getMidiNote(), instrument);
                try {
                    final int soundLoadId = soundPool.load(context, instrument.getSoundRes(), 1);
                    soundIds.put(instrument.getMidiNote(), soundLoadId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Returns the new sample id, or 0 when there is no pool.
     */
    public int loadResource(int resId) {
        int res = 0;
        if (soundPool != null) {
            res = soundPool.load(context, resId, 1);
            Logger.logVerbose(TAG, "load sound id: " + res);
        } else {
            Logger.logVerbose(TAG, "load sound id: 0");
        }
        return res;
    }

    /**
     * 播放对应乐器的声音文件
     *
     * @param midiNote
     * @return 0
     */
    public int playInstrument(int midiNote) {
        // Notes without a sample id do nothing; the method returns 0 in every case.
        if (soundIds.containsKey(midiNote)) {
            try {
                soundInstruments.get(midiNote).play(soundPool, soundIds
                        .get(midiNote));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public int playSoundId(int resId) {
        int streamId;
        if (soundPool != null) {
            // Full left and right volume, highest priority, loop 0 (play once), normal rate. The
            // result is the stream id, 0 when play fails.
            streamId = soundPool.play(resId, 1, 1, Integer.MAX_VALUE, 0, 1);
            Logger.logVerbose(TAG, "play id: " + streamId);
            return streamId;
        }
        Logger.logVerbose(TAG, "play id: 0");

        return 0;
    }

    /**
     * Loads resId, plays it once its load completes, then unloads it, so each call loads the
     * sample again.
     */
    public void playSoundAsync(int resId) {

        if (soundPool == null) {
            return;
        }
        Logger.logVerbose(TAG, "playSoundAsyn resId: " + resId);
        // A one-element array lets the listener read the id that is assigned only after the
        // listener is registered below.
        final int[] pendingId = new int[1];
        soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
            Logger.logVerbose(TAG, "loadComplete sampleId: " + sampleId + ", status: " + status);
            // Load completions for other samples, such as loadInstrument loads, are ignored.
            if (sampleId != pendingId[0]) {
                return;
            }
            //重置 listener 避免重复
            soundPool.setOnLoadCompleteListener(null);
            playSoundId(sampleId);
            unloadSoundId(sampleId);
        });
        pendingId[0] = loadResource(resId);
    }

    /**
     * Same formula as setMeasures: 3 beats in 1 measure gives 12 steps.
     */
    public void setBeatsPerMeasure(int beatsPerMeasure) {
        this.beatsPerMeasure = beatsPerMeasure;
        this.stepCount = beatsPerMeasure * 4 * measures;
    }

    public void stopMetronome() {
        if (tickHandler != null) {
            tickHandler.removeCallbacksAndMessages(null);
            tickHandler = null;
        }
        // Unlike cancelTicks, this resets the counter, so the next start begins at step 0.
        currentStep = 0;
    }

    private void stopStream() {
        if (soundPool != null) {
            soundPool.stop(beatSoundId);
        }
    }

    /**
     * soundPool is used without a null check; pause() checks it before calling.
     */
    public void pausePlayback() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        soundPool.pause(beatSoundId);
        stopStream();
    }

    /**
     * Disposing stops the bulk load if it is still running. The thread object is always created
     * but only started when a pool exists.
     */
    public void release() {
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        // releases the sound pool on a background thread
        releaseThread = new Thread(releaseTask);
        if (soundPool != null) {
            releaseThread.start();
        }
    }

    public void pause() {
        if (soundPool != null) {
            pausePlayback();
        }
    }

    /**
     * Keeps currentStep, so a later startMetronome resumes from the same step.
     */
    public void cancelTicks() {
        if (tickHandler != null) {
            tickHandler.removeCallbacksAndMessages(null);
            tickHandler = null;
        }
    }

    /**
     * Returns early for a note already known. The note is recorded before the load, so if
     * soundPool is null the caught exception leaves it in soundInstruments without a sample id.
     */
    public void loadInstrument(Instrument instrument) {
        if (soundInstruments.containsKey(instrument.getMidiNote())) {
            return;
        }
        Logger.logVerbose(TAG, "loadSound: " + instrument.getMidiNote());
        soundInstruments.put(instrument.getMidiNote(), instrument);
        try {
            final int soundLoadId = soundPool.load(context, instrument.getSoundRes(), 1);
            soundIds.put(instrument.getMidiNote(), soundLoadId);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both map entries are removed only after unload succeeds; an exception leaves the maps
     * unchanged.
     */
    public void unloadInstrument(Instrument instrument) {
        final int midiNote = instrument.getMidiNote();
        if (!soundInstruments.containsKey(midiNote)) {
            return;
        }
        Logger.logVerbose(TAG, "unloadSound: " + midiNote);
        try {
            final int soundLoadId = soundIds.get(midiNote);
            soundPool.unload(soundLoadId);
            soundInstruments.remove(midiNote);
            soundIds.remove(midiNote);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setInstrumentVolume(int midiNote, float volume) {
        if (soundInstruments.containsKey(midiNote)) {
            soundInstruments.get(midiNote).setVolume(volume);
        }
    }

    /**
     * Returns -1 for a note that is not loaded.
     */
    public float getInstrumentVolume(int midiNote) {
        if (soundInstruments.containsKey(midiNote)) {
            return soundInstruments.get(midiNote).getVolume();
        }
        return -1;
    }

    public void startMetronome() {
        // A Handler built with no Looper argument binds to the calling thread's Looper, so this
        // must be called on a thread that has one.
        if (tickHandler == null) {
            tickHandler = new PlaybackHandler();
        }
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The modulo keeps the index in range if stepCount shrank while playing; step 20
                // with 16 steps becomes 4.
                currentStep = currentStep % stepCount;
                Logger.logVerbose(currentStep);
                // beatListener has no null check, so setBeatListener must be called first.
                beatListener.onStep(currentStep);
                currentStep++;
                // With looping off, reporting step stepCount-1 brings currentStep to stepCount,
                // which stops the clock and calls onFinished once.
                if (!looping && currentStep >= stepCount) {
                    stopMetronome();
                    beatListener.onFinished();
                } else {
                    // Reads tickDelay each time, so a setTickDelay call takes effect from the next
                    // step.
                    tickHandler.postDelayed(this, tickDelay);
                }
            }
        };

        tickHandler.post(runnable);
    }

    public void setTickDelay(int bpm) {
        // Four steps per beat gives 60000 / bpm / 4 = 15000 / bpm ms, so 120 bpm is 125 ms. A bpm
        // of 0 throws ArithmeticException.
        this.tickDelay = 15000 / bpm;
    }


    /**
     * Adds no message handling; it is only used to post the step runnable.
     */
    public static class PlaybackHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * onStep runs on the handler's thread once per step; onFinished runs only when a non-looping
     * pass ends.
     */
    public interface BeatListener {
        void onStep(int currentStep);

        void onFinished();
    }

    public void setBeatListener(BeatListener listener) {
        this.beatListener = listener;
    }

    /**
     * With looping off the clock stops after the last step and reports onFinished.
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

}
