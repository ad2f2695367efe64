/*
 * Keeps a track's fixed catalog constants, set once through the protected constructor, beside a
 * mutable volume and step list that callers edit while the pattern runs. The play method passes
 * the current volume to SoundPool for both channels, so setVolume affects only later hits. Step
 * edits through setStepChecked act on whatever list is installed at that moment, so a pattern must
 * be put in with setSteps before its steps can be toggled.
 */
package com.minovex.dm.drumkit;

import android.media.SoundPool;

import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;

import com.minovex.dm.model.Step;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One drum track: a catalog entry (id, genre, name, sample, images) plus its volume and steps.
 * Subclasses differ only in the constants they pass up; equals is left to identity.
 */
public abstract class Instrument {
    private final int midiNote;
    private final String soundKey;
    private final int nameRes;
    private final int soundRes;
    private final int symbolIcon;
    private final int selectorRes;
    private final int colorIcon;
    /**
     * Starts at full gain 1f; setVolume applies no clamping and the value reaches SoundPool.play
     * unchanged.
     */
    private float volume = 1f;
    /**
     * Starts empty; setSteps stores the caller's reference instead of copying it, and getSteps
     * returns the live list, so outside edits show up here.
     */
    private List<Step> steps = new ArrayList<>();

    /**
     * @param midiNote the InstrumentSetting catalog key, also the id saves and createTrack use
     * @param soundKey the genre, one entry of R.array.music_genre
     */
    protected Instrument(int midiNote, String soundKey, @StringRes int nameRes, @RawRes int soundRes,
                         @DrawableRes int symbolIcon, @DrawableRes int selectorRes, @DrawableRes int colorIcon) {
        this.midiNote = midiNote;
        this.soundKey = soundKey;
        this.nameRes = nameRes;
        this.soundRes = soundRes;
        this.symbolIcon = symbolIcon;
        this.selectorRes = selectorRes;
        this.colorIcon = colorIcon;
    }

    public int getMidiNote() {
        return midiNote;
    }

    public String getSoundKey() {
        return soundKey;
    }

    @StringRes
    public int getNameRes() {
        return nameRes;
    }

    @RawRes
    public int getSoundRes() {
        return soundRes;
    }

    @DrawableRes
    public int getSymbolIcon() {
        return symbolIcon;
    }

    @DrawableRes
    public int getSelectorRes() {
        return selectorRes;
    }

    /**
     * Checked-step image, a PNG because the sequencer decodes it with BitmapFactory.
     */
    @DrawableRes
    public int getColorIcon() {
        return colorIcon;
    }

    /**
     * Every subclass gets the same step_off image, the unchecked counterpart to getColorIcon.
     */
    @DrawableRes
    public int getColorIconNormal() {
        return R.drawable.step_off;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public List<Step> getSteps() {
        return steps;
    }

    public void setSteps(List<Step> steps) {
        this.steps = steps;
    }

    /**
     * Only the upper bound is checked: index 16 on a 16-step list does nothing rather than
     * throwing.
     */
    public void setStepChecked(int index, boolean checked) {
        if (index < steps.size()) {
            steps.get(index).setChecked(checked);
        }
    }

    /**
     * Plays the loaded sample at this track's volume; returns the stream id, 0 on failure.
     */
    public int play(SoundPool pool, int soundId) {
        // Arguments are left and right volume (both the track volume), priority 1, loop 0 so the
        // sample plays once, and rate 1f for normal speed.
        return pool.play(soundId, volume, volume, 1, 0, 1f);
    }
}
