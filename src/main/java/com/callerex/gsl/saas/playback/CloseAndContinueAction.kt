/*
 * Resumes playback after an interaction closes. If the interval has an end time, it seeks to the
 * player position for that time; otherwise it seeks to the full duration. Either way, it tells the
 * web page which case happened.
 */
package com.callerex.gsl.saas.playback

/**
 * 关闭互动后继续播放：有结束点时跳到结束点，否则跳到总时长处。
 */
internal class CloseAndContinueAction(
    private val interval: GslSaasPlaybackMsInteractController.MsInteractInterval?,
    private val controller: GslSaasPlaybackMsInteractController
) : () -> Unit {

    override fun invoke() {
        // This is null when the interval, its end or its sendTime is missing, or when the
        // conversion yields null.
        val seekPosition = interval?.end?.sendTime?.let(controller::timelineTimeToPlayerPosition)
        if (seekPosition != null) {
            controller.onSeekToEndAndPlay(seekPosition)
            controller.postWebEvent(
                "msInteractCloseAndSeekEnd",
                "endTime" to interval!!.end.sendTime,
                "seekPosition" to seekPosition,
            )
        } else {
            controller.onSeekToEndAndPlay(controller.durationGetter())
            controller.postWebEvent("msInteractCloseWithoutEnd")
        }
    }
}
