/*
 * Gives Instrument id 128, label "Scratch" and the same scratch raw file and icons as the other
 * scratch entries.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class Scratch3Drum extends Instrument {
    public Scratch3Drum() {
        super(128, "Scratch", R.string.scratch_3_drum, R.raw.scratch, R.drawable.ic_scratch, R.drawable.sel_scratch, R.drawable.step_on_scratch);
    }
}
