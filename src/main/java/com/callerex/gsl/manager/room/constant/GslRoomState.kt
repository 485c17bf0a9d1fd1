/*
 * Maps integer room lifecycle codes to states; parse returns the constant with a matching code, or
 * ROOM_STATE_UNKONW when none matches.
 */
package com.callerex.gsl.manager.room.constant

enum class GslRoomState(val code: Int) {
    /**
     * 未知状态
     */
    ROOM_STATE_UNKONW(0),
    /**
     * 等待中。
     */
    ROOM_STATE_WAITING(1),
    /**
     * 已开始。
     */
    ROOM_STATE_LIVING(2),
    /**
     * 暂停中。
     */
    ROOM_STATE_SUSPEND(3),
    /**
     * 已结束。
     */
    ROOM_STATE_END(4);

    companion object {
        /**
         * For example parse(3) gives ROOM_STATE_SUSPEND and parse(7) gives ROOM_STATE_UNKONW, the
         * same result as parse(0).
         */
        fun parse(type: Int): GslRoomState {
            values().forEach {
                if (it.code == type) {
                    return it
                }
            }
            return ROOM_STATE_UNKONW
        }
    }
}
