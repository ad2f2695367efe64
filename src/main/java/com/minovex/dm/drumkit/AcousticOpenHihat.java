/*
 * Acoustic open hi-hat numbered 79, using the openhat raw resource, openhat icons and the acoustic
 * step drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class AcousticOpenHihat extends Instrument {
    public AcousticOpenHihat() {
        super(79, "Acoustic", R.string.acoustic_open_hihat, R.raw.openhat, R.drawable.ic_openhat, R.drawable.sel_openhat, R.drawable.step_on_acoustic);
    }
}
