/*
 * Builds the Djembe snare track: id 154, snare sample, snare images, Djembe step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class DjembeSnarePad extends Instrument {
    public DjembeSnarePad() {
        super(154, "Djembe", R.string.djembe_snare_pad, R.raw.snare, R.drawable.ic_snare, R.drawable.sel_snare, R.drawable.step_on_djembe);
    }
}
