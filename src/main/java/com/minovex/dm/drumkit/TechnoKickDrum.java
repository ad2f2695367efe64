/*
 * Fixes id 191 and label "Techno" for Instrument; the kick raw and icons are also used by
 * TechnoBassDrum.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class TechnoKickDrum extends Instrument {
    public TechnoKickDrum() {
        super(191, "Techno", R.string.techno_kick_drum, R.raw.kick, R.drawable.ic_kick, R.drawable.sel_kick, R.drawable.step_on_techno);
    }
}
