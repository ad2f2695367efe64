/*
 * Builds the Game coin track: id 117, fx sample, fx images, Game step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class GameCoin extends Instrument {
    public GameCoin() {
        super(117, "Game", R.string.game_coin, R.raw.fx, R.drawable.ic_fx, R.drawable.sel_fx, R.drawable.step_on_game);
    }
}
