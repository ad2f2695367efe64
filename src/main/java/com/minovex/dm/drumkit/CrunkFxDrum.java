/*
 * Builds the Crunk fx track: id 184, fx sample, fx images, Crunk step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class CrunkFxDrum extends Instrument {
    public CrunkFxDrum() {
        super(184, "Crunk", R.string.crunk_fx_drum, R.raw.fx, R.drawable.ic_fx, R.drawable.sel_fx, R.drawable.step_on_crunk);
    }
}
