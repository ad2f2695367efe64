/*
 * Supplies id 132, label "Rock" and the hihat raw, icon and rock step resources to Instrument.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class RockHihatDrum extends Instrument {
    public RockHihatDrum() {
        super(132, "Rock", R.string.rock_hihat_drum, R.raw.hihat, R.drawable.ic_hihat, R.drawable.sel_hihat, R.drawable.step_on_rock);
    }
}
