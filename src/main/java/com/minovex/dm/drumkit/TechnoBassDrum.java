/*
 * Gives Instrument id 189 and label "Techno", sharing the kick raw and icon resources with
 * TechnoKickDrum.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class TechnoBassDrum extends Instrument {
    public TechnoBassDrum() {
        super(189, "Techno", R.string.techno_bass_drum, R.raw.kick, R.drawable.ic_kick, R.drawable.sel_kick, R.drawable.step_on_techno);
    }
}
