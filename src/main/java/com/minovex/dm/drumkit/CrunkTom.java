/*
 * Builds the Crunk tom track: id 183, tom sample, tom images, Crunk step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class CrunkTom extends Instrument {
    public CrunkTom() {
        super(183, "Crunk", R.string.crunk_tom, R.raw.tom, R.drawable.ic_tom, R.drawable.sel_tom, R.drawable.step_on_crunk);
    }
}
