/*
 * Passes id 135, label "Rock", its name string, and the kick raw, icon and rock step resources to
 * Instrument.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class RockKickDrum extends Instrument {
    public RockKickDrum() {
        super(135, "Rock", R.string.rock_kick_drum, R.raw.kick, R.drawable.ic_kick, R.drawable.sel_kick, R.drawable.step_on_rock);
    }
}
