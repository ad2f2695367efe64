/*
 * Builds the second House kick track: id 37, kick sample, kick images, House step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class HouseKick2Drum extends Instrument {
    public HouseKick2Drum() {
        super(37, "House", R.string.house_kick_2_drum, R.raw.kick, R.drawable.ic_kick, R.drawable.sel_kick, R.drawable.step_on_house);
    }
}
