/*
 * Supplies id 69 and label "Syber" to Instrument with the snare raw file, snare icons and syber
 * step drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class SyberSnareDrum extends Instrument {
    public SyberSnareDrum() {
        super(69, "Syber", R.string.syber_snare_drum, R.raw.snare, R.drawable.ic_snare, R.drawable.sel_snare, R.drawable.step_on_syber);
    }
}
