/*
 * Fixes id 49 and label "Urban" for Instrument with the kick raw, icon and urban step resources.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class UrbanKick extends Instrument {
    public UrbanKick() {
        super(49, "Urban", R.string.urban_kick, R.raw.kick, R.drawable.ic_kick, R.drawable.sel_kick, R.drawable.step_on_urban);
    }
}
