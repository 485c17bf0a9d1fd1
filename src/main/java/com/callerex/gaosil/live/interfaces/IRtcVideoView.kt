package com.callerex.gaosil.live.interfaces

/**
 * A place a video is drawn in. Implementers are ViewGroups: the RTC clients put their own render
 * view into it.
 */
interface IRtcVideoView
