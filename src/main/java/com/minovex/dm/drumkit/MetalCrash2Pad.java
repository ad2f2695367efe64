/*
 * Gives Instrument id 86 and label "Metal", reusing the crash raw and icon resources also used by
 * MetalCrashPad.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class MetalCrash2Pad extends Instrument {
    public MetalCrash2Pad() {
        super(86, "Metal", R.string.metal_crash_2_pad, R.raw.crash, R.drawable.ic_crash, R.drawable.sel_crash, R.drawable.step_on_metal);
    }
}
