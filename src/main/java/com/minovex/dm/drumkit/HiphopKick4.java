/*
 * Builds the fourth HipHop kick track: id 138, kick sample, kick images, HipHop step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class HiphopKick4 extends Instrument {
    public HiphopKick4() {
        super(138, "HipHop", R.string.hiphop_kick_4, R.raw.kick, R.drawable.ic_kick, R.drawable.sel_kick, R.drawable.step_on_hiphop);
    }
}
