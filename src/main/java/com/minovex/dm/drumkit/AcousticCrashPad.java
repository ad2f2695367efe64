/*
 * Acoustic crash numbered 72, with the crash raw resource, crash icons and the acoustic step
 * drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class AcousticCrashPad extends Instrument {
    public AcousticCrashPad() {
        super(72, "Acoustic", R.string.acoustic_crash_pad, R.raw.crash, R.drawable.ic_crash, R.drawable.sel_crash, R.drawable.step_on_acoustic);
    }
}
