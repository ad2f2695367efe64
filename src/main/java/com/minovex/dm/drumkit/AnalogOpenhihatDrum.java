/*
 * Analog open hi-hat numbered 15, with the openhat raw resource, openhat icons and the analog step
 * drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class AnalogOpenhihatDrum extends Instrument {
    public AnalogOpenhihatDrum() {
        super(15, "Analog", R.string.analog_openhihat_drum, R.raw.openhat, R.drawable.ic_openhat, R.drawable.sel_openhat, R.drawable.step_on_analog);
    }
}
