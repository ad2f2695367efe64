/*
 * Builds an Instrument with id 71 and label "Syber" from the ride raw, icon and syber step
 * resources.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class SyberRide extends Instrument {
    public SyberRide() {
        super(71, "Syber", R.string.syber_ride, R.raw.ride, R.drawable.ic_ride, R.drawable.sel_ride, R.drawable.step_on_syber);
    }
}
