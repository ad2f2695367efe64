/*
 * Basic kick numbered 1, using the kick raw resource, kick icons and the basic step drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class BassDrum1 extends Instrument {
    public BassDrum1() {
        super(1, "Basic", R.string.bass_drum_1, R.raw.kick, R.drawable.ic_kick, R.drawable.sel_kick, R.drawable.step_on_basic);
    }
}
