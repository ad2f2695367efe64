/*
 * Builds the second Djembe crash track: id 160, crash sample, crash images, Djembe step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class DjembeCrash2 extends Instrument {
    public DjembeCrash2() {
        super(160, "Djembe", R.string.djembe_crash_2, R.raw.crash, R.drawable.ic_crash, R.drawable.sel_crash, R.drawable.step_on_djembe);
    }
}
