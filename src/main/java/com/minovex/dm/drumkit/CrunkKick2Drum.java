/*
 * Builds the second Crunk kick track: id 220, kick sample, kick images, Crunk step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class CrunkKick2Drum extends Instrument {
    public CrunkKick2Drum() {
        super(220, "Crunk", R.string.crunk_kick_2_drum, R.raw.kick, R.drawable.ic_kick, R.drawable.sel_kick, R.drawable.step_on_crunk);
    }
}
