/*
 * Analog closed hi-hat numbered 20; it has the same hihat resources as number 14 and differs only
 * in its label.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class AnalogClosedHihat2 extends Instrument {
    public AnalogClosedHihat2() {
        super(20, "Analog", R.string.analog_closed_hihat_2, R.raw.hihat, R.drawable.ic_hihat, R.drawable.sel_hihat, R.drawable.step_on_analog);
    }
}
