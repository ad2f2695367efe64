/*
 * Builds the third HipHop kick track: id 140, kick sample, kick images, HipHop step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class HiphopKick3 extends Instrument {
    public HiphopKick3() {
        super(140, "HipHop", R.string.hiphop_kick_3, R.raw.kick, R.drawable.ic_kick, R.drawable.sel_kick, R.drawable.step_on_hiphop);
    }
}
