/*
 * Gives Instrument id 193 and label "Techno", using the snare raw file and snare icons with the
 * techno step drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class TechnoSnare extends Instrument {
    public TechnoSnare() {
        super(193, "Techno", R.string.techno_snare, R.raw.snare, R.drawable.ic_snare, R.drawable.sel_snare, R.drawable.step_on_techno);
    }
}
