package com.callerex.gsl.saas.playback.bean

/**
 * A span of the playback during which the teacher shared the screen (ms on the message timeline).
 */
class ScreenSharedData(var beginTime: Long, var endTime: Long = Long.MAX_VALUE)
