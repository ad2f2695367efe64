/*
 * Gives Instrument id 48 and label "Urban", using the fx raw file and icons with the urban step
 * drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class UrbanBlip extends Instrument {
    public UrbanBlip() {
        super(48, "Urban", R.string.urban_blip, R.raw.fx, R.drawable.ic_fx, R.drawable.sel_fx, R.drawable.step_on_urban);
    }
}
