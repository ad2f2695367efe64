/*
 * Acoustic open hi-hat numbered 219; it has the same openhat resources as 79 and differs only in
 * its label string.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class AcousticOpenHihat2 extends Instrument {
    public AcousticOpenHihat2() {
        super(219, "Acoustic", R.string.acoustic_open_hihat_2, R.raw.openhat, R.drawable.ic_openhat, R.drawable.sel_openhat, R.drawable.step_on_acoustic);
    }
}
