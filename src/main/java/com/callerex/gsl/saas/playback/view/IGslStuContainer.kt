package com.callerex.gsl.saas.playback.view

import android.view.ViewGroup
import com.callerex.gaosil.player.view.GslVideoView

/**
 * Holds the students' playback video views, one per user id.
 */
interface IGslStuContainer {
    fun init(container: ViewGroup)

    /** The view for the user, made if needed; null when the container is full. */
    fun add(userId: String): GslVideoView?

    fun remove(userId: String)
}
