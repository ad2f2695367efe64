/*
 * Passes id 5 and label "Basic" to Instrument, with the ride raw file, ride icons and basic step
 * drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class RideStudioDrum extends Instrument {
    public RideStudioDrum() {
        super(5, "Basic", R.string.ride_studio_drum, R.raw.ride, R.drawable.ic_ride, R.drawable.sel_ride, R.drawable.step_on_basic);
    }
}
