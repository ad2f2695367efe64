package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

/**
 * Builds the Jazz ride track: id 198, ride sample, ride images, and the Jazz step image.
 */
public class JazzRideDrum extends Instrument {
    public JazzRideDrum() {
        super(198, "Jazz", R.string.jazz_ride_drum, R.raw.ride, R.drawable.ic_ride, R.drawable.sel_ride, R.drawable.step_on_jazz);
    }
}
