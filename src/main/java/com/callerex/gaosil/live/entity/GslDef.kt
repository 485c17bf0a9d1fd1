/*
 * Collects shared constants for the live component: the two role strings, negative error codes,
 * one positive warning code, and two small mutable holders. The error codes are grouped by range:
 * -1xxx for parameters, network and devices, -2xxx for signaling, -3xxx for room entry and data,
 * -4xxx for class state, and -5000 for TRTC. Callers refer to the nested objects by path, such as
 * GslDef.Error.ERROR_SIGNAL_FAIL.
 */
package com.callerex.gaosil.live.entity

/**
 * Holds no state of its own and serves only as a namespace for the nested objects and classes.
 */
class GslDef {

    /**
     * 用户角色
     */
    object Role {
        /**
         * 老师
         */
        val teacher = "teacher"
        /**
         * 学生
         */
        val student = "student"
    }

    /**
     * RTC 组件错误码
     */
    object Error {

        /**
         * 断网
         */
        const val ERROR_NO_NETWORK = -1002

        /**
         * 缺少参数或不存在
         */
        const val ERROR_NOT_FOUND = -1003

        /**
         * 参数无效
         */
        const val ERROR_WRONG_PARAMS = -1001

        /**
         * 信令请求超时
         */
        const val ERROR_SIGNAL_TIMEOUT = -2001

        /**
         * 信令响应错误
         */
        const val ERROR_SIGNAL_FAIL = -2002

        /**
         * 信令未连接
         */
        const val ERROR_SIGNAL_UNCONNECTED = -2003

        /**
         * 系统错误，打开摄像头失败，请检测是否被其他应用占用
         */
        const val ERROR_CAMERA_FAIL = -1101

        /**
         * 系统错误，打开麦克风失败，请检测是否被其他应用占用
         */
        const val ERROR_MICROPHONE_FAIL = -1102

        /**
         * 信令请求返回数据为空
         */
        const val ERROR_NO_DATA = -3001

        /**
         * 直播间连接超时
         */
        const val ERROR_ENTERROOM_TIMEOUT = -3002

        /**
         * 进入房间信息错误
         */
        const val ERROR_ENTERROOM_WRONG_PARAMS = -3003

        /**
         * 人数限制
         */
        const val ERROR_TOOMUCH_PEOPLE = -3004

        /**
         * 房间id过长
         */
        const val ERROR_ROOMID_TOO_LONG = -3005

        /**
         * IM服务暂时停用
         */
        const val ERROR_SERVICE_SUSPENDED = -3006

        /**
         * 老师不在上课
         */
        const val ERROR_NO_TEACHER = -4001

        /**
         * TRTC错误
         */
        const val ERROR_TRTC = -5000
    }

    /**
     * RTC 组件警告码
     */
    object Warning {
        /**
         * 视频卡顿
         */
        const val WARNING_VIDEO_TAG = 2105
    }




    /**
     * Starts with an empty userId and a quality of 0 until assigned; no range for quality is
     * enforced here.
     */
    class TRTCQuality {
        /**
         * 用户 ID
         */
        var userId = ""

        /**
         * 网络质量
         */
        var quality = 0
    }


    /**
     * Starts with an empty userId and a volume of 0; the setter does not clamp volume to any
     * range.
     */
    class TRTCVolumeInfo {
        /**
         * 用户 ID
         */
        var userId = ""

        /**
         * 音量大小
         */
        var volume = 0
    }
    

}
