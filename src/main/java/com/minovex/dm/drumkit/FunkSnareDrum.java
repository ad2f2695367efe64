/*
 * Builds the Funk snare track: id 176, snare sample, snare images, Funk step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class FunkSnareDrum extends Instrument {
    public FunkSnareDrum() {
        super(176, "Funk", R.string.funk_snare_drum, R.raw.snare, R.drawable.ic_snare, R.drawable.sel_snare, R.drawable.step_on_funk);
    }
}
