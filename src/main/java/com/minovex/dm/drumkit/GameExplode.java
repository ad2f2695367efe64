/*
 * Builds the Game explode track: id 113, fx sample, fx images, Game step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class GameExplode extends Instrument {
    public GameExplode() {
        super(113, "Game", R.string.game_explode, R.raw.fx, R.drawable.ic_fx, R.drawable.sel_fx, R.drawable.step_on_game);
    }
}
