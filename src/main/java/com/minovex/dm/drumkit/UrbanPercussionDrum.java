/*
 * Gives Instrument id 51 and label "Urban", built from the perc raw file, perc icons and urban
 * step drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class UrbanPercussionDrum extends Instrument {
    public UrbanPercussionDrum() {
        super(51, "Urban", R.string.urban_percussion_drum, R.raw.perc, R.drawable.ic_perc, R.drawable.sel_perc, R.drawable.step_on_urban);
    }
}
