/*
 * Builds the Electro kick track: id 57, kick sample, kick images, Electro step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class ElectroKick extends Instrument {
    public ElectroKick() {
        super(57, "Electro", R.string.electro_kick, R.raw.kick, R.drawable.ic_kick, R.drawable.sel_kick, R.drawable.step_on_electro);
    }
}
