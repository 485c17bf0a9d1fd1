/*
 * Maps integer codes to roles, where parse returns UNKNOWN for null or any unmatched code: 12
 * gives STUDENT, 99 gives UNKNOWN.
 */
package com.callerex.gsl.common

/**
 * 事件通道的角色
 */
enum class GslRole(
    val code: Int
) {
    UNKNOWN(0),
    TEACHER(11),
    STUDENT(12),
    ASSISTANT(13),
    PARENT(14),
    INSPECTOR(15),
    ADMIN(16);

    companion object {

        fun parse(type: Int?): GslRole {
            values().find { it.code == type }?.let {
                return it
            }
            return UNKNOWN
        }
    }
}
