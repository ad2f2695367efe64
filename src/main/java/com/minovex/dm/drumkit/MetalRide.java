/*
 * Passes id 80, label "Metal", its name string, and the ride raw, icon and metal step resources to
 * Instrument.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class MetalRide extends Instrument {
    public MetalRide() {
        super(80, "Metal", R.string.metal_ride, R.raw.ride, R.drawable.ic_ride, R.drawable.sel_ride, R.drawable.step_on_metal);
    }
}
