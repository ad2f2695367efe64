/*
 * Builds the Crunk snare track: id 181, snare sample, snare images, Crunk step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class CrunkSnareDrum extends Instrument {
    public CrunkSnareDrum() {
        super(181, "Crunk", R.string.crunk_snare_drum, R.raw.snare, R.drawable.ic_snare, R.drawable.sel_snare, R.drawable.step_on_crunk);
    }
}
