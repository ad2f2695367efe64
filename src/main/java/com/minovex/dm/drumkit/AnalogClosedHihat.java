/*
 * Analog closed hi-hat numbered 14, with the hihat raw resource, hihat icons and the analog step
 * drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class AnalogClosedHihat extends Instrument {
    public AnalogClosedHihat() {
        super(14, "Analog", R.string.analog_closed_hihat, R.raw.hihat, R.drawable.ic_hihat, R.drawable.sel_hihat, R.drawable.step_on_analog);
    }
}
