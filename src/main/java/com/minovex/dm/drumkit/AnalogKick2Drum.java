/*
 * Analog kick numbered 19; it has the same kick resources as number 13 and differs only in its
 * label.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class AnalogKick2Drum extends Instrument {
    public AnalogKick2Drum() {
        super(19, "Analog", R.string.analog_kick_2_drum, R.raw.kick, R.drawable.ic_kick, R.drawable.sel_kick, R.drawable.step_on_analog);
    }
}
