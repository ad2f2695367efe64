package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

/**
 * Builds the Jazz open hi-hat track: id 196, openhat sample, openhat images, Jazz step image.
 */
public class JazzOpenHihat extends Instrument {
    public JazzOpenHihat() {
        super(196, "Jazz", R.string.jazz_open_hihat, R.raw.openhat, R.drawable.ic_openhat, R.drawable.sel_openhat, R.drawable.step_on_jazz);
    }
}
