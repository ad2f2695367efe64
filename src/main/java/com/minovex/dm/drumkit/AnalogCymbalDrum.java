/*
 * Analog cymbal numbered 11; it uses the crash raw resource and crash icons with the analog step
 * drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class AnalogCymbalDrum extends Instrument {
    public AnalogCymbalDrum() {
        super(11, "Analog", R.string.analog_cymbal_drum, R.raw.crash, R.drawable.ic_crash, R.drawable.sel_crash, R.drawable.step_on_analog);
    }
}
