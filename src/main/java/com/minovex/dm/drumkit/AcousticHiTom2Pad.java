/*
 * Acoustic high tom numbered 217; it uses the same tom resources as number 77 under its own label.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class AcousticHiTom2Pad extends Instrument {
    public AcousticHiTom2Pad() {
        super(217, "Acoustic", R.string.acoustic_hi_tom_2_pad, R.raw.tom, R.drawable.ic_tom, R.drawable.sel_tom, R.drawable.step_on_acoustic);
    }
}
