/*
 * Uses the scratch raw and icons with the "Basic" label and basic step drawable, rather than the
 * scratch step drawable, under id 206.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class StudioScratch extends Instrument {
    public StudioScratch() {
        super(206, "Basic", R.string.studio_scratch, R.raw.scratch, R.drawable.ic_scratch, R.drawable.sel_scratch, R.drawable.step_on_basic);
    }
}
