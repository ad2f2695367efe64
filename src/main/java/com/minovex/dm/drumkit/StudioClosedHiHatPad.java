/*
 * Gives Instrument id 4 and label "Basic", together with the hihat raw file, hihat icons and basic
 * step drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class StudioClosedHiHatPad extends Instrument {
    public StudioClosedHiHatPad() {
        super(4, "Basic", R.string.studio_closed_hi_hat_pad, R.raw.hihat, R.drawable.ic_hihat, R.drawable.sel_hihat, R.drawable.step_on_basic);
    }
}
