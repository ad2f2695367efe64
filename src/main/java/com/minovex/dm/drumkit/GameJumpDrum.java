/*
 * Builds the Game jump track: id 118, fx sample, fx images, Game step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class GameJumpDrum extends Instrument {
    public GameJumpDrum() {
        super(118, "Game", R.string.game_jump_drum, R.raw.fx, R.drawable.ic_fx, R.drawable.sel_fx, R.drawable.step_on_game);
    }
}
