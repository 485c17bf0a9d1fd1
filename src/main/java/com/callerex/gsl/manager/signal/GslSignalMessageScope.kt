/*
 * Lists the addressing scopes a signal message can target; parse maps a nullable code to its
 * scope, returning UNKNOWN for null or unmatched codes such as 9.
 */
package com.callerex.gsl.manager.signal

enum class GslSignalMessageScope(val code : Int) {
    /**
     * 未知范围
     */
    UNKNOWN(0),
    /**
     * 单发
     */
    USER(1),
    /**
     * 小组
     */
    GROUP(2),
    /**
     * 房间
     */
    ROOM(3),

    /**
     * 父房间
     */
    PARENT_ROOM(4);

    companion object {
        fun parse(code: Int?): GslSignalMessageScope {
            for (value in values()) {
                if (code != null && value.code == code) {
                    return value
                }
            }
            return UNKNOWN
        }
    }
}
