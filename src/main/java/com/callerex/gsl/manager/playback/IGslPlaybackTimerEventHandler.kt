/*
 * Callbacks a playback timer raises. Every member has a default body, so implementers override
 * only the events they need. The timer runnables and task raise onStart, onStop, onSuspend with
 * the current position, and the periodic onTimer with relative and absolute main-media positions.
 */
package com.callerex.gsl.manager.playback

import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.IGslEventHandler

interface IGslPlaybackTimerEventHandler: IGslEventHandler {
    /**
     * Undocumented, and a no-op by default like the other callbacks.
     */
    fun onWaiting() {}

    /**
     * 媒体加载完毕（初始化完毕）。
     */
    fun onLoaded() {}

    /**
     * 开始播放。当调用start方法后，此事件将第一时间触发。
     */
    fun onStart() {}

    /**
     * 暂停播放。当调用suspend方法后，此事件将第一时间触发。
     * @param position 调用该方法时播放计时器当前的时间戳。
     */
    fun onSuspend(position: Long) {}

    /**
     * 播放完毕。
     */
    fun onEnd() {}

    /**
     * 停止播放。当调用stop方法后，此事件将第一时间触发。
     */
    fun onStop() {}

    /**
     * 播放计时。在播放媒体资源时，此事件会按照一定的间隔定时触发。
     * @param relative 主媒体相对时间。
     * @param absolute 主媒体绝对时间。
     */
    fun onTimer(relative: Long, absolute: Long) {}

    /**
     * 跳动开始。发起seek命令后，第一时间触发此事件，用于表示正在跳动。
     */
    fun onSeeking() {}

    /**
     * 跳动结束。发起seek命令，并跳动结束，第一时间触发此事件，用于表示跳动已完成。
     */
    fun onSeeked() {}

    /**
     * No-op by default.
     */
    fun onMediaAdd(media: IGslPlaybackMedia) {}

    fun onMediaRemove(media: IGslPlaybackMedia) {}

    /**
     * 场景切换了，会携带最新场景的数据
     */
    fun onSceneChanged(data: String) {}

    /**
     * 切换了播放的 Playback
     */
    fun onPlaybackChanged(oldPlayback: IGslPlayback?, newPlayback: IGslPlayback) {}

    /**
     * Overridden only to call the IGslEventHandler default.
     */
    override fun onInitialized() {
        super.onInitialized()
    }

    override fun onError(e: GslException) {
        super.onError(e)
    }
}
