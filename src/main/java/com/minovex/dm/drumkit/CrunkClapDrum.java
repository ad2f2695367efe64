/*
 * Builds the Crunk clap track: id 182, clap sample, clap images, Crunk step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class CrunkClapDrum extends Instrument {
    public CrunkClapDrum() {
        super(182, "Crunk", R.string.crunk_clap_drum, R.raw.clap, R.drawable.ic_clap, R.drawable.sel_clap, R.drawable.step_on_crunk);
    }
}
