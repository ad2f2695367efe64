/*
 * Acoustic closed hi-hat numbered 78, using the hihat raw resource, hihat icons and the acoustic
 * step drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class AcousticClosedHiHatPad extends Instrument {
    public AcousticClosedHiHatPad() {
        super(78, "Acoustic", R.string.acoustic_closed_hi_hat_pad, R.raw.hihat, R.drawable.ic_hihat, R.drawable.sel_hihat, R.drawable.step_on_acoustic);
    }
}
