/*
 * Acoustic kick numbered 208; it has the same kick resources as 73 and 213, with its own label.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class AcousticKick2 extends Instrument {
    public AcousticKick2() {
        super(208, "Acoustic", R.string.acoustic_kick_2, R.raw.kick, R.drawable.ic_kick, R.drawable.sel_kick, R.drawable.step_on_acoustic);
    }
}
