/*
 * Builds the Djembe low tom track: id 157, tom sample, tom images, Djembe step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class DjembeLowTomDrum extends Instrument {
    public DjembeLowTomDrum() {
        super(157, "Djembe", R.string.djembe_low_tom_drum, R.raw.tom, R.drawable.ic_tom, R.drawable.sel_tom, R.drawable.step_on_djembe);
    }
}
