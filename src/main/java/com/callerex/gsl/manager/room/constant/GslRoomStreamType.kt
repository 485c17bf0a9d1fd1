/*
 * Maps stream type codes to media or data; parse falls back to ROOM_STREAM_TYPE_MEDIA for any code
 * other than 0 or 1.
 */
package com.callerex.gsl.manager.room.constant

/**
 *@desc:流类型
 */
enum class GslRoomStreamType(val code: Int) {
    //音视频流
    ROOM_STREAM_TYPE_MEDIA(0),
    //数据流
    ROOM_STREAM_TYPE_DATA(1);

    companion object {
        fun parse(type: Int): GslRoomStreamType {
            values().forEach {
                if (it.code == type) {
                    return it
                }
            }
            // An unmatched code such as 5 reads as media, since the enum has no unknown value.
            return ROOM_STREAM_TYPE_MEDIA
        }
    }

}
