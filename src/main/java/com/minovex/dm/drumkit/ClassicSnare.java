/*
 * Builds the Classic snare track: id 92, snare sample, snare images, Classic step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class ClassicSnare extends Instrument {
    public ClassicSnare() {
        super(92, "Classic", R.string.classic_snare, R.raw.snare, R.drawable.ic_snare, R.drawable.sel_snare, R.drawable.step_on_classic);
    }
}
