/*
 * Acoustic high tom numbered 77, with the tom raw resource, tom icons and the acoustic step
 * drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class AcousticHiTomPad extends Instrument {
    public AcousticHiTomPad() {
        super(77, "Acoustic", R.string.acoustic_hi_tom_pad, R.raw.tom, R.drawable.ic_tom, R.drawable.sel_tom, R.drawable.step_on_acoustic);
    }
}
