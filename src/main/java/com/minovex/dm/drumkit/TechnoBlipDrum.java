/*
 * Passes id 194, label "Techno" and the fx raw file, fx icons and techno step drawable to
 * Instrument.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class TechnoBlipDrum extends Instrument {
    public TechnoBlipDrum() {
        super(194, "Techno", R.string.techno_blip_drum, R.raw.fx, R.drawable.ic_fx, R.drawable.sel_fx, R.drawable.step_on_techno);
    }
}
