/*
 * Maps integer room mode codes to enum constants; parse accepts a nullable code and falls back to
 * ROOM_STATE_UNKNOW when the code is null or matches no constant.
 */
package com.callerex.gsl.manager.room.constant

/**
 *@desc: 直播间模式
 */
enum class GslRoomModeType(val code: Int) {

    /**
     * 未知模式
     */
    ROOM_STATE_UNKNOW(0),

    ROOM_STATE_1V1_SIT(101),

    ROOM_STATE_1V6_SIT(201),

    ROOM_STATE_1VN_SIT(301),

    ROOM_STATE_1VN_SUBCLASS_SIT(302),

    ROOM_STATE_1VN_SUBCLASS_STAND(303),

    ROOM_STATE_1V1_LECTURE_SIT(304),

    ROOM_STATE_1VN_GROUPCLASS_SIT(305),

    ROOM_STATE_1VN_GROUPCLASS_STAND(306),


    ROOM_STATE_1V1_SIT_NEW(401),


    ROOM_STATE_1V6_SIT_NEW(402),

    /**
     * 自定义模式
     */
    ROOM_STATE_CUSTOM(99);



    companion object {
        /**
         * Scans values() in order; for example parse(302) returns ROOM_STATE_1VN_SUBCLASS_SIT and
         * parse(99) returns ROOM_STATE_CUSTOM, while parse(null) or parse(500) returns
         * ROOM_STATE_UNKNOW.
         */
        fun parse(type: Int?): GslRoomModeType {
            values().forEach {
                if (type != null && it.code == type) {
                    return it
                }
            }
            return ROOM_STATE_UNKNOW
        }
    }
}
