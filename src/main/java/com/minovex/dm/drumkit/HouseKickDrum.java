/*
 * Builds the House kick track: id 46, kick sample, kick images, and the House step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class HouseKickDrum extends Instrument {
    public HouseKickDrum() {
        super(46, "House", R.string.house_kick_drum, R.raw.kick, R.drawable.ic_kick, R.drawable.sel_kick, R.drawable.step_on_house);
    }
}
