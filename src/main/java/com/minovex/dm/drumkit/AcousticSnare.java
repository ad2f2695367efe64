/*
 * Acoustic snare numbered 76, with the snare raw resource, snare icons and the acoustic step
 * drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class AcousticSnare extends Instrument {
    public AcousticSnare() {
        super(76, "Acoustic", R.string.acoustic_snare, R.raw.snare, R.drawable.ic_snare, R.drawable.sel_snare, R.drawable.step_on_acoustic);
    }
}
