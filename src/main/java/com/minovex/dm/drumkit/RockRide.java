/*
 * Builds an Instrument with id 137 and label "Rock" from the ride raw, icon and rock step
 * resources.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class RockRide extends Instrument {
    public RockRide() {
        super(137, "Rock", R.string.rock_ride, R.raw.ride, R.drawable.ic_ride, R.drawable.sel_ride, R.drawable.step_on_rock);
    }
}
