/*
 * Builds the Djembe mid tom track: id 162, tom sample, tom images, Djembe step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class DjembeMidTomPad extends Instrument {
    public DjembeMidTomPad() {
        super(162, "Djembe", R.string.djembe_mid_tom_pad, R.raw.tom, R.drawable.ic_tom, R.drawable.sel_tom, R.drawable.step_on_djembe);
    }
}
