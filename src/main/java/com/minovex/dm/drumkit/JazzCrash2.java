package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

/**
 * Builds the second Jazz crash track: id 202, crash sample, crash images, Jazz step image.
 */
public class JazzCrash2 extends Instrument {
    public JazzCrash2() {
        super(202, "Jazz", R.string.jazz_crash_2, R.raw.crash, R.drawable.ic_crash, R.drawable.sel_crash, R.drawable.step_on_jazz);
    }
}
