/*
 * Fixes id 66 and label "Syber" for Instrument, with the hihat raw, icon and syber step resources.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class SyberHihat extends Instrument {
    public SyberHihat() {
        super(66, "Syber", R.string.syber_hihat, R.raw.hihat, R.drawable.ic_hihat, R.drawable.sel_hihat, R.drawable.step_on_syber);
    }
}
