/*
 * Common controls implemented by both the local and the online player; loop defaults to false when
 * omitted.
 */
package com.soldador.hybridcontainer.player

interface IHbdPlayerView {
    fun withUrl(url: String?, loop: Boolean = false)

    fun play()

    fun isPlaying(): Boolean

    fun pause()

    fun stop()

    fun destroy()

    fun reCreate(url: String?, loop: Boolean = false)

    fun setOnPlayerStatusListener(onPlayerStatusListener: OnHbdPlayerStatusListener)
}
