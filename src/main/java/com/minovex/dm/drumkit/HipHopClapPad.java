/*
 * Builds the HipHop clap track: id 151, clap sample, clap images, HipHop step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class HipHopClapPad extends Instrument {
    public HipHopClapPad() {
        super(151, "HipHop", R.string.hip_hop_clap_pad, R.raw.clap, R.drawable.ic_clap, R.drawable.sel_clap, R.drawable.step_on_hiphop);
    }
}
