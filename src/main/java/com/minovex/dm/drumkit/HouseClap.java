/*
 * Builds the House clap track: id 45, clap sample, clap images, House step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class HouseClap extends Instrument {
    public HouseClap() {
        super(45, "House", R.string.house_clap, R.raw.clap, R.drawable.ic_clap, R.drawable.sel_clap, R.drawable.step_on_house);
    }
}
