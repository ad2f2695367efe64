/*
 * Passes id 52, label "Urban", its name string and the openhat raw file, icons and urban step
 * drawable to Instrument.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class UrbanOpenHihat extends Instrument {
    public UrbanOpenHihat() {
        super(52, "Urban", R.string.urban_open_hihat, R.raw.openhat, R.drawable.ic_openhat, R.drawable.sel_openhat, R.drawable.step_on_urban);
    }
}
