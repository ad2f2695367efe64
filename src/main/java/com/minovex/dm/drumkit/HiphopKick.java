/*
 * Builds the HipHop kick track: id 147, kick sample, kick images, HipHop step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class HiphopKick extends Instrument {
    public HiphopKick() {
        super(147, "HipHop", R.string.hiphop_kick, R.raw.kick, R.drawable.ic_kick, R.drawable.sel_kick, R.drawable.step_on_hiphop);
    }
}
