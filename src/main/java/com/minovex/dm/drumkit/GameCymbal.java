/*
 * Builds the Game cymbal track: id 114, crash sample, crash images, Game step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class GameCymbal extends Instrument {
    public GameCymbal() {
        super(114, "Game", R.string.game_cymbal, R.raw.crash, R.drawable.ic_crash, R.drawable.sel_crash, R.drawable.step_on_game);
    }
}
