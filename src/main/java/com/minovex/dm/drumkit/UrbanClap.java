/*
 * Builds an "Urban" Instrument with id 47 from the clap raw, icon and urban step resources.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class UrbanClap extends Instrument {
    public UrbanClap() {
        super(47, "Urban", R.string.urban_clap, R.raw.clap, R.drawable.ic_clap, R.drawable.sel_clap, R.drawable.step_on_urban);
    }
}
