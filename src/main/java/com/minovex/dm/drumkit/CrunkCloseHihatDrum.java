/*
 * Builds the Crunk closed hi-hat track: id 185, hihat sample, hihat images, Crunk step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class CrunkCloseHihatDrum extends Instrument {
    public CrunkCloseHihatDrum() {
        super(185, "Crunk", R.string.crunk_close_hihat_drum, R.raw.hihat, R.drawable.ic_hihat, R.drawable.sel_hihat, R.drawable.step_on_crunk);
    }
}
