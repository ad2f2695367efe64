/*
 * Supplies id 53 and label "Urban" to Instrument, with the hihat raw file, hihat icons and urban
 * step drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class UrbanClosedHihat extends Instrument {
    public UrbanClosedHihat() {
        super(53, "Urban", R.string.urban_closed_hihat, R.raw.hihat, R.drawable.ic_hihat, R.drawable.sel_hihat, R.drawable.step_on_urban);
    }
}
