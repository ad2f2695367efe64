/*
 * Basic clap numbered 10, using the clap raw resource, clap icons and the basic step drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class AccessoryClapPad extends Instrument {
    public AccessoryClapPad() {
        super(10, "Basic", R.string.accessory_clap_pad, R.raw.clap, R.drawable.ic_clap, R.drawable.sel_clap, R.drawable.step_on_basic);
    }
}
