/*
 * Builds the House tom track: id 39, tom sample, tom images, House step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class HouseTomPad extends Instrument {
    public HouseTomPad() {
        super(39, "House", R.string.house_tom_pad, R.raw.tom, R.drawable.ic_tom, R.drawable.sel_tom, R.drawable.step_on_house);
    }
}
