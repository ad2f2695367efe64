/*
 * Builds the Funk kick track: id 175, kick sample, kick images, Funk step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class FunkKickDrum extends Instrument {
    public FunkKickDrum() {
        super(175, "Funk", R.string.funk_kick_drum, R.raw.kick, R.drawable.ic_kick, R.drawable.sel_kick, R.drawable.step_on_funk);
    }
}
