/*
 * Holds one process-wide playback configuration, created lazily under a lock on first access and
 * kept as the same instance after deserialization.
 */
package com.callerex.gsl.manager.playback.singleton

import com.callerex.gsl.manager.playback.beans.GslPlaybackConfiguration

class InnerPlaybackVersionSingleton private constructor() {

    companion object {

        @JvmStatic
        val instance : InnerPlaybackVersionSingleton by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            InnerPlaybackVersionSingleton()
        }
    }

    /**
     * Starts at the default version 2.0 until a caller replaces it.
     */
    var playbackConfiguration : GslPlaybackConfiguration = GslPlaybackConfiguration()

    // 反序列化时返回同一个单例
    private fun readResolve(): Any {
        return instance
    }
}
