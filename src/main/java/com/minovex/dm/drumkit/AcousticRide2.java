/*
 * Acoustic ride numbered 214; it has the same ride resources as 74, with its own label string.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class AcousticRide2 extends Instrument {
    public AcousticRide2() {
        super(214, "Acoustic", R.string.acoustic_ride_2, R.raw.ride, R.drawable.ic_ride, R.drawable.sel_ride, R.drawable.step_on_acoustic);
    }
}
