/*
 * Supplies id 188 and label "Techno" to Instrument, with the hihat raw file, hihat icons and
 * techno step drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class TechnoClosehihatDrum extends Instrument {
    public TechnoClosehihatDrum() {
        super(188, "Techno", R.string.techno_closehihat_drum, R.raw.hihat, R.drawable.ic_hihat, R.drawable.sel_hihat, R.drawable.step_on_techno);
    }
}
