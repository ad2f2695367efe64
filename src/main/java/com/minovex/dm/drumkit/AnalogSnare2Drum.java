/*
 * Analog snare numbered 16; it has the same snare resources as number 18 and differs only in its
 * label string.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class AnalogSnare2Drum extends Instrument {
    public AnalogSnare2Drum() {
        super(16, "Analog", R.string.analog_snare_2_drum, R.raw.snare, R.drawable.ic_snare, R.drawable.sel_snare, R.drawable.step_on_analog);
    }
}
