package com.callerex.gsl.manager.im

/** Mute state of the chat: the parent room, this room, or this user is muted. */
interface IGslImMuteState {
    val isParentRoomMute: Boolean
    val isRoomMute: Boolean
    val isSelfMute: Boolean
}

data class GslImMuteState(
    override val isParentRoomMute: Boolean,
    override val isRoomMute: Boolean,
    override val isSelfMute: Boolean
) : IGslImMuteState
