/*
 * Acoustic ride numbered 74, with the ride raw resource, ride icons and the acoustic step
 * drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class AcousticRide extends Instrument {
    public AcousticRide() {
        super(74, "Acoustic", R.string.acoustic_ride, R.raw.ride, R.drawable.ic_ride, R.drawable.sel_ride, R.drawable.step_on_acoustic);
    }
}
