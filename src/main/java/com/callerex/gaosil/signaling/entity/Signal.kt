/*
 * Defines a serializable signaling message with a numeric parentType category and a string subType
 * action, plus constant tables for both and negative error codes. roomId and userFlag are set
 * after construction, while sendTime and code are filled in as each instance is created.
 */
package com.callerex.gaosil.signaling.entity

import java.io.Serializable
import java.util.UUID

open class Signal constructor(
        var parentType : Int,
        var subType : String?,
        var targetGroupFlag : String?,
        var targetUserFlag : String?,
        content: Any
) : Serializable {

    /**
     * Allowed subType values; each constant's value equals its own name.
     */
    object SubType {
        const val INIT = "INIT"                              //初始化身份
        const val ONLINE = "ONLINE"                         //用户上线
        const val OFFLINE = "OFFLINE"                        //用户离线
        const val INVITE_LINK = "INVITE_LINK"                    //邀请观众连麦
        const val AGREE_APPLY_LINK = "AGREE_APPLY_LINK"            //同意连麦申请
        const val REFUSE_APPLY_LINK = "REFUSE_APPLY_LINK"           //拒绝连麦
        const val BREAK_LINK = "BREAK_LINK"                     //断开连麦
        const val BAN_AUDIO = "BAN_AUDIO"                      //禁言
        const val BAN_VIDEO = "BAN_VIDEO"                      //禁画
        const val GET_USER_LIST = "GET_USER_LIST"               //获取聊天室成员列表
        const val GET_LINKING_USER_LIST = "GET_LINKING_USER_LIST"        //获取聊天室连麦用户列表
        const val CHANGE_LIVE_PLATFORM = "CHANGE_LIVE_PLATFORM"         //切换直播平台
        const val USER_JOIN_CHANNEL = "USER_JOIN_CHANNEL"         //用户加入房间
        const val USER_LEAVE_CHANNEL = "USER_LEAVE_CHANNEL"        //用户离开房间
        const val CONNECT_SUCCESS = "CONNECT_SUCCESS"           //信令连接成功
        const val CONNECT_FAILED = "CONNECT_FAILED"            //信令连接失败
        const val SEND_FAILED = "SEND_FAILED"                //发送失败
        const val ERROR = "ERROR"                        //本地错误
    }

    /**
     * The category codes are not contiguous: 1 to 5, then 200, 600, 700 and 800, with 9999 for
     * local-only events. They are compared against the Int parentType.
     */
    object ParentType {
        const val COMMON = 1     //常规
        const val CUSTOM = 2     //自定义
        const val COMMAND = 3     //信令指令
        const val SYSTEM = 4     //系统操作
        const val LIVE = 5     //视频流音频流传输相关
        const val SYNC = 600   //同步指令
        const val ACT = 700   //回放指令
        const val DRAM = 800   //互动指令
        const val OPERATE = 200   //运营指令
        const val LOCAL = 9999 //本地
    }
    var roomId: String? = null
    var userFlag: String? = null
    /**
     * This is not a constructor parameter, so every new signal starts as "student" until it is
     * reassigned.
     */
    var targetUserRole : String = "student"
    /**
     * The property is nullable even though the constructor requires a non-null argument.
     */
    var content: Any? = content
    /**
     * Creation time in epoch milliseconds, held as a decimal string.
     */
    var sendTime: String? = "" + System.currentTimeMillis()
    /**
     * A fixed prefix joined directly to a random UUID, so two signals built in the same
     * millisecond still get different codes.
     */
    var code: String? = "gs_android" + UUID.randomUUID()

    /**
     * Connection failures use -100 to -104, send failure uses -201, and an unrecognised incoming
     * message uses -1001.
     */
    companion object{
        const val ERROR_UNCONNECTED = -100 // 尚未连接状态
        const val ERROR_CONNECTLOST = -101 // socket断开
        const val ERROR_CONNECTFAIL = -102 // 连接服务器失败
        const val ERROR_TIMEOUT = -103  // 超时
        const val ERROR_UNSUPPORTPARAMS = -104  // 不受支持的参数
        const val ERROR_SENDFAILED = -201  // 发送失败
        const val ERROR_UNKNOWN = -1001  // 接收到未知消息体
    }
}
