/*
 * Keeps a request-side playback configuration whose version is set to the comma-joined list of all
 * versions when the object first initializes.
 */
package com.callerex.gsl.manager.playback.singleton

import com.callerex.gsl.manager.playback.beans.GslPlaybackConfiguration
import com.callerex.gsl.manager.playback.constant.PlaybackVersion

object PlaybackVersionSingleton {

    var requestPlaybackConfiguration : GslPlaybackConfiguration = GslPlaybackConfiguration()

    init {
        // 支持所有
        requestPlaybackConfiguration.playbackVersion = PlaybackVersion.playbackVersion_ALL
    }
}
