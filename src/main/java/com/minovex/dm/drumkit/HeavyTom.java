/*
 * Builds a Basic-genre tom track: id 7, tom sample, tom images, Basic step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class HeavyTom extends Instrument {
    public HeavyTom() {
        super(7, "Basic", R.string.heavy_tom, R.raw.tom, R.drawable.ic_tom, R.drawable.sel_tom, R.drawable.step_on_basic);
    }
}
