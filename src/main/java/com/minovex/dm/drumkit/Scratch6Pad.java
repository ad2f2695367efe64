/*
 * Fixes id 123 and label "Scratch" for Instrument, with the scratch raw file, scratch icons and
 * scratch step drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class Scratch6Pad extends Instrument {
    public Scratch6Pad() {
        super(123, "Scratch", R.string.scratch_6_pad, R.raw.scratch, R.drawable.ic_scratch, R.drawable.sel_scratch, R.drawable.step_on_scratch);
    }
}
