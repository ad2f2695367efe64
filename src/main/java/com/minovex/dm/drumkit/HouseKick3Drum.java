/*
 * Builds the third House kick track: id 38, kick sample, kick images, House step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class HouseKick3Drum extends Instrument {
    public HouseKick3Drum() {
        super(38, "House", R.string.house_kick_3_drum, R.raw.kick, R.drawable.ic_kick, R.drawable.sel_kick, R.drawable.step_on_house);
    }
}
