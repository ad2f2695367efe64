/*
 * Builds the Game blip track: id 116, fx sample, fx images, Game step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class GameBlip extends Instrument {
    public GameBlip() {
        super(116, "Game", R.string.game_blip, R.raw.fx, R.drawable.ic_fx, R.drawable.sel_fx, R.drawable.step_on_game);
    }
}
