/*
 * Analog kick numbered 13, with the kick raw resource, kick icons and the analog step drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class AnalogKickDrum extends Instrument {
    public AnalogKickDrum() {
        super(13, "Analog", R.string.analog_kick_drum, R.raw.kick, R.drawable.ic_kick, R.drawable.sel_kick, R.drawable.step_on_analog);
    }
}
