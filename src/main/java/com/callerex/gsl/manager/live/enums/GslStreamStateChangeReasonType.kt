package com.callerex.gsl.manager.live.enums

/** Which level's signal changed the stream state. */
enum class GslStreamStateChangeReasonType {
    STREAM_STATE_CHANGED_BY_USER,
    STREAM_STATE_CHANGED_BY_ROOM,
    STREAM_STATE_CHANGED_BY_PARENT_ROOM,
    STREAM_STATE_CHANGED_BY_GROUP,
    STREAM_STATE_CHANGED_BY_SUBGROUP
}
