/*
 * Analog clave numbered 21; it uses the shared perc raw resource and perc icons rather than
 * clave-specific ones.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class AnalogClave extends Instrument {
    public AnalogClave() {
        super(21, "Analog", R.string.analog_clave, R.raw.perc, R.drawable.ic_perc, R.drawable.sel_perc, R.drawable.step_on_analog);
    }
}
