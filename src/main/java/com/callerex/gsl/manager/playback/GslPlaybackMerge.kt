/*
 * Pairs a playback with a merge type code; message merges use 1.
 */
package com.callerex.gsl.manager.playback

class GslPlaybackMerge(val mergeType: Int, val playback: IGslPlayback) {
    companion object {
        const val MERGE_TYPE_MESSAGE = 1
    }
}
