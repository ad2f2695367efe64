/*
 * Builds the Game snare track: id 115, snare sample, snare images, Game step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class GameSnarePad extends Instrument {
    public GameSnarePad() {
        super(115, "Game", R.string.game_snare_pad, R.raw.snare, R.drawable.ic_snare, R.drawable.sel_snare, R.drawable.step_on_game);
    }
}
