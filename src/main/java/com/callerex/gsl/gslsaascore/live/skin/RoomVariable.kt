package com.callerex.gsl.gslsaascore.live.skin

/**
 * States of a legacy (web signal) live class, as the room route reports them: 1 not started,
 * 2 living, 3 resting, 4 ended.
 */
object RoomVariable {
    const val LIVESTATUS_UNSTART = 1
    const val LIVESTATUS_LIVING = 2
    const val LIVESTATUS_REST = 3
    const val LIVESTATUS_END = 4
}
