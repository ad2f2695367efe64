/*
 * Builds the Djembe ride track: id 159, ride sample, ride images, Djembe step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class DjembeRidePad extends Instrument {
    public DjembeRidePad() {
        super(159, "Djembe", R.string.djembe_ride_pad, R.raw.ride, R.drawable.ic_ride, R.drawable.sel_ride, R.drawable.step_on_djembe);
    }
}
