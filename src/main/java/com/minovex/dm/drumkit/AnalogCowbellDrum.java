/*
 * Analog cowbell numbered 17; it uses the shared perc resources, as the analog clave does.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class AnalogCowbellDrum extends Instrument {
    public AnalogCowbellDrum() {
        super(17, "Analog", R.string.analog_cowbell_drum, R.raw.perc, R.drawable.ic_perc, R.drawable.sel_perc, R.drawable.step_on_analog);
    }
}
