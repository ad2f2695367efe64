package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

/**
 * Builds the Jazz crash track: id 201, crash sample, crash images, Jazz step image.
 */
public class JazzCrash extends Instrument {
    public JazzCrash() {
        super(201, "Jazz", R.string.jazz_crash, R.raw.crash, R.drawable.ic_crash, R.drawable.sel_crash, R.drawable.step_on_jazz);
    }
}
