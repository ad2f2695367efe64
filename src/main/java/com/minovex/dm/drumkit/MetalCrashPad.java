/*
 * Passes id 84, label "Metal", its name string and the crash raw, icon and metal step resources to
 * Instrument.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class MetalCrashPad extends Instrument {
    public MetalCrashPad() {
        super(84, "Metal", R.string.metal_crash_pad, R.raw.crash, R.drawable.ic_crash, R.drawable.sel_crash, R.drawable.step_on_metal);
    }
}
