/*
 * Builds the Djembe kick track: id 158, kick sample, kick images, Djembe step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class DjembeKickDrum extends Instrument {
    public DjembeKickDrum() {
        super(158, "Djembe", R.string.djembe_kick_drum, R.raw.kick, R.drawable.ic_kick, R.drawable.sel_kick, R.drawable.step_on_djembe);
    }
}
