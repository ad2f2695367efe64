/*
 * Builds the Game pickup track: id 120, fx sample, fx images, and the Game step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class GamePickupDrum extends Instrument {
    public GamePickupDrum() {
        super(120, "Game", R.string.game_pickup_drum, R.raw.fx, R.drawable.ic_fx, R.drawable.sel_fx, R.drawable.step_on_game);
    }
}
