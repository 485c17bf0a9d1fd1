/*
 * Maps presence codes to user states; parse returns USER_STATE_UNKONW for any code other than 1 or
 * 0.
 */
package com.callerex.gsl.manager.room.constant

enum class GslUserState(val code: Int) {
    USER_STATE_UNKONW(-1),
    USER_STATE_ONLINE(1),
    USER_STATE_OFFLINE(0);

    companion object {
        fun parse(type: Int): GslUserState {
            values().forEach {
                if (it.code == type) {
                    return it
                }
            }
            // For example parse(2) and parse(-1) both give USER_STATE_UNKONW.
            return USER_STATE_UNKONW
        }
    }

}
