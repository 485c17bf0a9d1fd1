package com.callerex.gaosil.player.library_player_exo;

/** Tells the legacy player to play through ExoPlayer. */
public class ExoMediaPlayerFactory {

    public static ExoMediaPlayerFactory create() {
        return new ExoMediaPlayerFactory();
    }
}
