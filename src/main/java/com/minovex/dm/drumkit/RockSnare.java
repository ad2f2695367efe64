/*
 * Supplies id 136 and label "Rock" to Instrument with the snare raw file, snare icons and rock
 * step drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class RockSnare extends Instrument {
    public RockSnare() {
        super(136, "Rock", R.string.rock_snare, R.raw.snare, R.drawable.ic_snare, R.drawable.sel_snare, R.drawable.step_on_rock);
    }
}
