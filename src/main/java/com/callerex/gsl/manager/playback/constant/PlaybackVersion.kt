/*
 * Holds the playback version strings; the ALL value joins the four single versions with commas.
 */
package com.callerex.gsl.manager.playback.constant

class PlaybackVersion {

    companion object {
        val playbackVersion_ALL = "1.0,2.0,1.1,2.1"
        val playbackVersion_V1 = "1.0"
        val playbackVersion_V2 = "2.0"
        val playbackVersion_V1_1 = "1.1"
        val playbackVersion_V2_1 = "2.1"
    }
}
