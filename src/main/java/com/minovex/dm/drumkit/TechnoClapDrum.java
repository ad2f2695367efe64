/*
 * Builds a "Techno" Instrument with id 192 from the clap raw, icon and techno step resources.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class TechnoClapDrum extends Instrument {
    public TechnoClapDrum() {
        super(192, "Techno", R.string.techno_clap_drum, R.raw.clap, R.drawable.ic_clap, R.drawable.sel_clap, R.drawable.step_on_techno);
    }
}
