/*
 * Classic closed hi-hat numbered 93, with the hihat raw resource, hihat icons and the classic step
 * drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class ClassicClosedHiHatPad extends Instrument {
    public ClassicClosedHiHatPad() {
        super(93, "Classic", R.string.classic_closed_hi_hat_pad, R.raw.hihat, R.drawable.ic_hihat, R.drawable.sel_hihat, R.drawable.step_on_classic);
    }
}
