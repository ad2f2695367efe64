/*
 * Acoustic snare numbered 216; it has the same snare resources as 76 and 207, with its own label.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class AcousticSnare3 extends Instrument {
    public AcousticSnare3() {
        super(216, "Acoustic", R.string.acoustic_snare_3, R.raw.snare, R.drawable.ic_snare, R.drawable.sel_snare, R.drawable.step_on_acoustic);
    }
}
