package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

/**
 * Builds the Jazz kick track: id 197, kick sample, kick images, Jazz step image.
 */
public class JazzKick extends Instrument {
    public JazzKick() {
        super(197, "Jazz", R.string.jazz_kick, R.raw.kick, R.drawable.ic_kick, R.drawable.sel_kick, R.drawable.step_on_jazz);
    }
}
