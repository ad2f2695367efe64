/*
 * Acoustic kick numbered 73, with the kick raw resource, kick icons and the acoustic step
 * drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class AcousticKick extends Instrument {
    public AcousticKick() {
        super(73, "Acoustic", R.string.acoustic_kick, R.raw.kick, R.drawable.ic_kick, R.drawable.sel_kick, R.drawable.step_on_acoustic);
    }
}
