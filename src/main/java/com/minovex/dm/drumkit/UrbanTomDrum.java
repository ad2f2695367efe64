/*
 * Supplies id 54 and label "Urban" to Instrument along with the tom raw, icon and urban step
 * resources.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class UrbanTomDrum extends Instrument {
    public UrbanTomDrum() {
        super(54, "Urban", R.string.urban_tom_drum, R.raw.tom, R.drawable.ic_tom, R.drawable.sel_tom, R.drawable.step_on_urban);
    }
}
