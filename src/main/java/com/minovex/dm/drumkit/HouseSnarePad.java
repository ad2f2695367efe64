/*
 * Builds the House snare track: id 36, snare sample, snare images, and the House step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class HouseSnarePad extends Instrument {
    public HouseSnarePad() {
        super(36, "House", R.string.house_snare_pad, R.raw.snare, R.drawable.ic_snare, R.drawable.sel_snare, R.drawable.step_on_house);
    }
}
