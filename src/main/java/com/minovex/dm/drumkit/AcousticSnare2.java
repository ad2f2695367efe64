/*
 * Acoustic snare numbered 207; it has the same snare resources as 76 and 216, with its own label.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class AcousticSnare2 extends Instrument {
    public AcousticSnare2() {
        super(207, "Acoustic", R.string.acoustic_snare_2, R.raw.snare, R.drawable.ic_snare, R.drawable.sel_snare, R.drawable.step_on_acoustic);
    }
}
