/*
 * Gives Instrument id 104 and label "Vintage", with the hihat raw file, hihat icons and vintage
 * step drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class VintageClosehihatDrum extends Instrument {
    public VintageClosehihatDrum() {
        super(104, "Vintage", R.string.vintage_closehihat_drum, R.raw.hihat, R.drawable.ic_hihat, R.drawable.sel_hihat, R.drawable.step_on_vintage);
    }
}
