/*
 * Builds the Crunk kick track: id 180, kick sample, kick images, Crunk step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class CrunkKickDrum extends Instrument {
    public CrunkKickDrum() {
        super(180, "Crunk", R.string.crunk_kick_drum, R.raw.kick, R.drawable.ic_kick, R.drawable.sel_kick, R.drawable.step_on_crunk);
    }
}
