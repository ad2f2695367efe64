/*
 * Builds the Classic kick track: id 89, kick sample, kick images, Classic step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class ClassicKick extends Instrument {
    public ClassicKick() {
        super(89, "Classic", R.string.classic_kick, R.raw.kick, R.drawable.ic_kick, R.drawable.sel_kick, R.drawable.step_on_classic);
    }
}
