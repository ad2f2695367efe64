/*
 * Builds the second HipHop kick track: id 142, kick sample, kick images, HipHop step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class HiphopKick2 extends Instrument {
    public HiphopKick2() {
        super(142, "HipHop", R.string.hiphop_kick_2, R.raw.kick, R.drawable.ic_kick, R.drawable.sel_kick, R.drawable.step_on_hiphop);
    }
}
