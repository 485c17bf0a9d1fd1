/*
 * Builds login and receipt JSON messages and sends them over a caller-supplied OkHttp WebSocket.
 * It also keeps one shared listener list that the invokeSocket methods broadcast connection events
 * to. Registration, removal and every broadcast are synchronized on this object, so they never
 * interleave. The list is created lazily on the first registration, and any broadcast before that
 * does nothing.
 */
package com.renvitix.padlearningmain.utils.ws

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.renvitix.axxkibana.init.ReportLog
import com.brararel.base.STBaseConstants
import okhttp3.WebSocket

object PadWebSocketManager {

    private val tag = "PadWebSocketServer"

    /**
     * Stays null until the first registration. Duplicates are allowed, so a listener registered
     * twice receives each event twice.
     */
    private var padSocketListeners: ArrayList<PadSocketCallBack>? = null

    /**
     * Sends {action, body:{userId, userKey, appId, itoken, device}}. A null socket skips the send,
     * but the attempt is still logged. fastjson drops null entries by default, so a missing
     * userInfo leaves userId out.
     */
    fun wsLogin(itoken: String?, webSocket: WebSocket?) {
        val eventData = JSONObject()
        eventData["action"] = PadEventType.WS_LOGIN
        val eventContent = JSONObject()
        eventContent["userId"] = STBaseConstants.userInfo?.userId
        eventContent["userKey"] = STBaseConstants.Token
        eventContent["appId"] = 7
        eventContent["itoken"] = itoken
        eventContent["device"] = "0"
        eventData["body"] = eventContent
        webSocket?.let {
            val msg = JSON.toJSONString(eventData)
            it.send(msg)
        }
        // 不记录 userKey 和 itoken
        ReportLog.method(tag, "wsLogin", "开始登录：userId=${eventContent["userId"]}")
    }

    /**
     * A null or empty messageId sends nothing.
     */
    fun wsReceiveFeedback(messageId: String?, webSocket: WebSocket?) {
        //发送信息接收回执
        if (!TextUtils.isEmpty(messageId)) {
            val eventData = JSONObject()
            eventData["action"] = PadEventType.WS_RECEIVE_FEEDBACK
            eventData["messageId"] = messageId
            webSocket?.let {
                val msg = JSON.toJSONString(eventData)
                it.send(msg)
            }
        }
    }

    @Synchronized
    fun registerSocketListener(padSocketListener: PadSocketCallBack?) {
        if (padSocketListeners == null) {
            padSocketListeners = ArrayList()
        }
        padSocketListener?.let {
            padSocketListeners?.add(it)
        }
    }


    /**
     * ArrayList.remove takes out only the first occurrence, so a duplicate registration needs one
     * call per copy.
     */
    @Synchronized
    fun unRegistenerSocketListener(padSocketListener: PadSocketCallBack?) {
        padSocketListeners?.let {
            padSocketListener?.let { listener ->
                if (it.contains(listener)) {
                    it.remove(padSocketListener)
                }
            }
        }
    }

    @Synchronized
    fun clearSocketListener() {
        padSocketListeners?.clear()
    }

    /**
     * Listeners run in registration order on the calling thread while the lock is held, so a slow
     * callback delays other registrations and broadcasts.
     */
    @Synchronized
    fun invokeSocketOnLogined() {
        padSocketListeners?.let {
            for (listener in it) {
                listener.onLogined()
            }
        }
    }

    @Synchronized
    fun invokeSocketOnMessage(event: String) {
        padSocketListeners?.let {
            for (listener in it) {
                listener.onMessage(event)
            }
        }
    }

    @Synchronized
    fun invokeSocketOnHeartBeatFail(size: Int) {
        padSocketListeners?.let {
            for (listener in it) {
                listener.onHeartBeatFail(size)
            }
        }
    }

    @Synchronized
    fun invokeSocketOnDisconnect() {
        padSocketListeners?.let {
            for (listener in it) {
                listener.onDisconnect()
            }
        }
    }

    @Synchronized
    fun invokeSocketOnReconnection() {
        padSocketListeners?.let {
            for (listener in it) {
                listener.onReconnection()
            }
        }
    }
}
