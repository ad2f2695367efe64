/*
 * Basic snare numbered 6, with the snare raw resource, snare icons and the basic step drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class BoldSnarePad extends Instrument {
    public BoldSnarePad() {
        super(6, "Basic", R.string.bold_snare_pad, R.raw.snare, R.drawable.ic_snare, R.drawable.sel_snare, R.drawable.step_on_basic);
    }
}
