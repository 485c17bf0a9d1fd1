package com.renvitix.alivideo.ext

/** Play state shown by the control bar's play button. */
enum class PlayState {
    NotPlaying,
    Playing
}
