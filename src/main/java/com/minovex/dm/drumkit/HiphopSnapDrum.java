/*
 * Builds the HipHop snap track: id 152, reusing the clap sample and clap images, HipHop step
 * image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class HiphopSnapDrum extends Instrument {
    public HiphopSnapDrum() {
        super(152, "HipHop", R.string.hiphop_snap_drum, R.raw.clap, R.drawable.ic_clap, R.drawable.sel_clap, R.drawable.step_on_hiphop);
    }
}
