/*
 * Builds the HipHop tom track: id 146, tom sample, tom images, HipHop step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class HiphopTomDrum extends Instrument {
    public HiphopTomDrum() {
        super(146, "HipHop", R.string.hiphop_tom_drum, R.raw.tom, R.drawable.ic_tom, R.drawable.sel_tom, R.drawable.step_on_hiphop);
    }
}
