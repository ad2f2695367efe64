/*
 * Builds the Crunk percussion track: id 179, perc sample, perc images, Crunk step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class CrunkPercDrum extends Instrument {
    public CrunkPercDrum() {
        super(179, "Crunk", R.string.crunk_perc_drum, R.raw.perc, R.drawable.ic_perc, R.drawable.sel_perc, R.drawable.step_on_crunk);
    }
}
