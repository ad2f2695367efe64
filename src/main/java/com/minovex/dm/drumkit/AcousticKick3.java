/*
 * Acoustic kick numbered 213; it has the same kick resources as 73 and 208, with its own label.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class AcousticKick3 extends Instrument {
    public AcousticKick3() {
        super(213, "Acoustic", R.string.acoustic_kick_3, R.raw.kick, R.drawable.ic_kick, R.drawable.sel_kick, R.drawable.step_on_acoustic);
    }
}
