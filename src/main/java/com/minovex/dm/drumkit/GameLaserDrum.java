/*
 * Builds the Game laser track: id 119, fx sample, fx images, and the Game step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class GameLaserDrum extends Instrument {
    public GameLaserDrum() {
        super(119, "Game", R.string.game_laser_drum, R.raw.fx, R.drawable.ic_fx, R.drawable.sel_fx, R.drawable.step_on_game);
    }
}
