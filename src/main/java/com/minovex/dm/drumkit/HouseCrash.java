/*
 * Builds the House crash track: id 40, crash sample, crash images, House step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class HouseCrash extends Instrument {
    public HouseCrash() {
        super(40, "House", R.string.house_crash, R.raw.crash, R.drawable.ic_crash, R.drawable.sel_crash, R.drawable.step_on_house);
    }
}
