/*
 * Analog clap numbered 12, with the clap raw resource, clap icons and the analog step drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class AnalogClap extends Instrument {
    public AnalogClap() {
        super(12, "Analog", R.string.analog_clap, R.raw.clap, R.drawable.ic_clap, R.drawable.sel_clap, R.drawable.step_on_analog);
    }
}
