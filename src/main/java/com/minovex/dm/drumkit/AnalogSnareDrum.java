/*
 * Analog snare numbered 18, with the snare raw resource, snare icons and the analog step drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class AnalogSnareDrum extends Instrument {
    public AnalogSnareDrum() {
        super(18, "Analog", R.string.analog_snare_drum, R.raw.snare, R.drawable.ic_snare, R.drawable.sel_snare, R.drawable.step_on_analog);
    }
}
