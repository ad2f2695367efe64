/*
 * Builds the Djembe closed hi-hat track: id 156, hihat sample, hihat images, Djembe step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class DjembeClosedHiHat extends Instrument {
    public DjembeClosedHiHat() {
        super(156, "Djembe", R.string.djembe_closed_hi_hat, R.raw.hihat, R.drawable.ic_hihat, R.drawable.sel_hihat, R.drawable.step_on_djembe);
    }
}
