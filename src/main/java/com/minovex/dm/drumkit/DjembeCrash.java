/*
 * Builds the Djembe crash track: id 155, crash sample, crash images, Djembe step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class DjembeCrash extends Instrument {
    public DjembeCrash() {
        super(155, "Djembe", R.string.djembe_crash, R.raw.crash, R.drawable.ic_crash, R.drawable.sel_crash, R.drawable.step_on_djembe);
    }
}
