/*
 * Holds the two WebSocket HTTP addresses and the action names that outgoing messages carry in
 * their action field, as PadWebSocketManager does for login and receipts.
 */
package com.renvitix.padlearningmain.utils.ws

import com.brararel.SDKConfig
import java.io.Serializable

object PadEventType : Serializable {
    // ------------------------------------接口地址----------------------------------
    var BASE_URL =  SDKConfig.baseUrl
    /**
     * Both addresses are built once, when the object initializes, so reassigning BASE_URL later
     * leaves them on the old base. No separator is inserted, so the base must already end with a
     * slash.
     */
    var getWsToken =  "$BASE_URL${"ai/accompany/ws/token"}"
    var getWsUrl =  "$BASE_URL${"ai/accompany/ws/url"}"

    // ------------------------------------基础事件----------------------------------
    const val WS_LOGIN = "action/base/login"                        //ws登录
    const val WS_RECEIVE_FEEDBACK = "action/base/feedBack"          //信息接收回执
    const val WS_HEARTBEAT = "action/base/heartBeat"                //心跳事件
    //房间
    const val WS_JOIN_ROOM = "action/base/join"               //进入房间事件
    const val WS_EXIT_ROOM = "action/base/quitRoom"          //退出房间事件
    //监考平台
    const val WS_MONITOR_OPSCOMMAND = "action/monitor/jzx/opsCommand" //运维指令
    //老师端控制
    const val WS_TEACHER_CONTROL = "action/teacher/control"         //老师端控制

}
