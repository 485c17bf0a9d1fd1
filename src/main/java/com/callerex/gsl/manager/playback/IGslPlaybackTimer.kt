/*
 * Contract for the playback timer, which drives progress from one main media. A playback is set,
 * then timing is started, suspended or stopped. IM and signal message handlers can be registered
 * to receive messages while playback runs.
 */
package com.callerex.gsl.manager.playback

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.IGslModule
import com.callerex.gsl.manager.im.IGslImMessageHandler
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler

interface IGslPlaybackTimer : IGslModule<IGslPlaybackTimerEventHandler> {
    val current: Long
    val playback: IGslPlayback?

    /**
     * 设置“播放计时器”管控播放进度的播放器（即“主媒体”）。
     * @param media 新主媒体对象。
     */
    fun setMainMedia(media: IGslPlaybackMedia)

    /**
     * Declared to throw GslException, and the optional callback reports the outcome.
     */
    @Throws(GslException::class)
    fun setPlayback(playback: IGslPlayback, callback: GslCallback? = null)

    /**
     * Same as the overload above, but it also takes a list of GslPlaybackMerge entries.
     */
    @Throws(GslException::class)
    fun setPlayback(playback: IGslPlayback, merge: List<GslPlaybackMerge>, callback: GslCallback? = null)

    /**
     * 推入模拟消息。
     */
    fun mockSignalMessage(messages: List<GslSignalMessage<*>>)

    /**
     * According to the event handler docs, a seek raises onSeeking first and onSeeked when the
     * jump completes.
     */
    fun seek(position: Long)

    /**
     * 修正时间。
     * @param position 正确的事件绝对值，例如滚动条上的时间为：00：00：25
     */
    fun correct(position: Long)

    /**
     * According to the event handler docs, onStart fires first after this call, and stop and
     * suspend raise onStop and onSuspend in the same way.
     */
    fun start()

    fun stop()

    fun suspend()

    /**
     * 注册消息处理事件监听对象，以接收消息。
     * @param handler 消息处理事件监听对象
     */
    fun registerImMessageHandler(handler: IGslImMessageHandler)

    /**
     * 注销已注册的消息处理事件监听对象。
     * @param handler 消息处理事件监听对象
     */
    fun unregisterImMessageHandler(handler: IGslImMessageHandler)

    /**
     * Handlers are keyed by an Int message type, so unregistering needs the same type and handler
     * pair.
     */
    fun registerSignalMessageHandler(type: Int, handler: IGslSignalMessageHandler<*>)

    fun unregisterSignalMessageHandler(type: Int, handler: IGslSignalMessageHandler<*>)
}
