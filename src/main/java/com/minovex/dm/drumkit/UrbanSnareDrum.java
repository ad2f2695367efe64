/*
 * Builds an "Urban" Instrument with id 50 using the snare raw file, snare icons and urban step
 * drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class UrbanSnareDrum extends Instrument {
    public UrbanSnareDrum() {
        super(50, "Urban", R.string.urban_snare_drum, R.raw.snare, R.drawable.ic_snare, R.drawable.sel_snare, R.drawable.step_on_urban);
    }
}
