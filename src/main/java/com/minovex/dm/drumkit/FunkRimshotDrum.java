/*
 * Builds the Funk rimshot track: id 172, perc sample, perc images, Funk step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class FunkRimshotDrum extends Instrument {
    public FunkRimshotDrum() {
        super(172, "Funk", R.string.funk_rimshot_drum, R.raw.perc, R.drawable.ic_perc, R.drawable.sel_perc, R.drawable.step_on_funk);
    }
}
