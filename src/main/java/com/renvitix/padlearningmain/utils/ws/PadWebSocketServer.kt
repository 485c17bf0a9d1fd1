/*
 * Keeps one WebSocket session open to a server for the app, whose address and token are fetched by
 * two separate HTTP requests. connectSocket and reconnectThanJoinRoom close the old session and
 * start both requests; whichever answers last opens the socket through startWebSocket, and onOpen
 * then sends a login. The server's login reply marks the session connected, starts the heartbeat
 * loop and rejoins the stored room. All state lives in this singleton and is touched from OkHttp
 * listener threads and from main-looper Handler runnables. The heartbeat runnable counts
 * unanswered beats and reopens the socket itself after three, while checkConnectionStatus re-runs
 * connectSocket every five seconds as a watchdog.
 */
package com.renvitix.padlearningmain.utils.ws

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.padlearningmain.entity.WsToken
import com.google.gson.Gson
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.GSStringCallback
import com.brararel.base.STBaseConstants
import com.brararel.bean.MapPushBean
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

object PadWebSocketServer {
    val tag = "PadWebSocketServer"
    /**
     * The socket currently in use; onClosed and onFailure ignore any other socket, so this must be
     * replaced before an old socket's close reply arrives.
     */
    private var mSocket: WebSocket? = null
    /**
     * Reassigned with a fresh client when the heartbeat loop gives up on the current connection.
     */
    private var wsSocket: OkHttpClient = OkHttpClient.Builder()
        .build()
    /**
     * Missed beats in a row; reset to 0 by onOpen and by each heartbeat reply, and reconnecting
     * happens only when it equals exactly 3.
     */
    private var ws_heartbeat_fail_count = 0 //心跳失败次数

    private var wsConnectionStatusRunnable: Runnable? = null
    private var wsHeartBeatRunnable: Runnable? = null
    private const val WS_HEARTBEAT_TIME = 4 * 1000L                   //发送心跳包的间隔时间
    private const val WS_CONNECTION_STATUS_TIME = 5 * 1000L                   //判断当前是否连接成功
    /**
     * The heartbeat runnable compares these two values: an unchanged createTime since the previous
     * tick counts as a missed beat.
     */
    private var lastHeartBeatTime = 0L //上一次收到的心跳
    private var currHeartBeatTime = 0L //当前收到的心跳
    private var mRoomKey: String? = null       //房间号
    /**
     * Set only by the heartbeat reconnect and cleared by close or by the next login reply, which
     * then fires the reconnection callback once.
     */
    @Volatile
    private var isReconnection = false     //标志位：是否是 连接后的第一次重连
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * True only after the server answers the login, not when the socket opens, so joinRoom,
     * exitRoom and connectSocket treat an open but unlogged socket as disconnected.
     */
    @Volatile
    var isConnecting = false              //是否已连接 socket
    /**
     * Stops repeated heartbeat replies that report the session as logged out from each starting a
     * reconnect; cleared by the next login reply.
     */
    private var isReconnecting = false     //是否正在重连
    /**
     * While false, connectSocket, reconnectThanJoinRoom and wsSendHeartBeat return at once.
     */
    @Volatile
    private var isScreenOn = true        //标志位：true页面正在前台，false页面切后台了
    /**
     * In-flight guard: false while a WS URL request is pending, so overlapping connect calls send
     * only one request; every callback path sets it back to true.
     */
    @Volatile
    var isWsUrlCallback = true
    /**
     * Same in-flight guard for the token request, reset on success, parse failure and error.
     */
    @Volatile
    var isTokenCallback = true
    /**
     * Both this and mItoken must be non-empty for startWebSocket to proceed; close clears both.
     */
    private var mWsUrl: String? = null
    private var mItoken: String? = null


    /**
     * Callbacks run on OkHttp's threads, not the main thread, while the heartbeat and watchdog
     * runnables run on the main looper.
     */
    private val socketListener = object : WebSocketListener() {

        override fun onOpen(webSocket: WebSocket, response: Response) {
            super.onOpen(webSocket, response)
            mSocket = webSocket
            // A fresh connection starts with no missed beats, so the heartbeat loop does not
            // reconnect right after a reconnect.
            ws_heartbeat_fail_count = 0
            // isConnecting is not set here but when the server replies to this login.
            PadWebSocketManager.wsLogin(mItoken, mSocket)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            super.onMessage(webSocket, text)
            try {
                val mJsonObj = JSONObject(text)
                // getInt throws when either key is missing, so such a message goes to the catch
                // block and is only logged.
                val errorCode = mJsonObj.getInt("errorCode")      //错误码
                val status = mJsonObj.getInt("status")
                if (status == 0) {     //错误接口监测
                    // Only the stored token is replaced; the open socket is left alone, and the
                    // new token is used on the next startWebSocket.
                    if (errorCode == 1017) {     //token过期，重新去获取
                        refreshToken()
                    }
                    ReportLog.exception(tag, "ws响应异常：$text")
                    return
                }
                when (mJsonObj.optString("action")) {
                    "action/base/login" -> {
                        // From here on joinRoom and exitRoom send directly instead of deferring to
                        // this reply.
                        isConnecting = true
                        val action = mJsonObj.optString("messageId", "")
                        PadWebSocketManager.wsReceiveFeedback(action, mSocket)  //接收到正常的服务器消息，则给服务器一个反馈
                        // Starts the 4-second heartbeat chain; each later tick reschedules itself
                        // through wsSendHeartBeat.
                        wsSendHeartBeat()
                        if (!TextUtils.isEmpty(mRoomKey)) {   //WS 登陆后，自动加入房间
                            joinRoom(mRoomKey)
                        }
                        PadWebSocketManager.invokeSocketOnLogined()
                        //重连后，回调完成
                        if (isReconnection) {
                            isReconnection = false
                            PadWebSocketManager.invokeSocketOnReconnection()
                        }
                        isReconnecting = false
                        ReportLog.method(tag, "WS_LOGIN", "ws 登录成功 $text")
                    }
                    "action/base/join" -> {   //加入房间
                        ReportLog.method(tag, "WS_JOIN_ROOM", "加入房间响应 text = $text")
                        PadWebSocketManager.invokeSocketOnMessage(text)
                    }
                    "action/base/quitRoom" -> {   //退出房间
                        ReportLog.method(tag, "WS_EXIT_ROOM", "退出房间响应 text = $text")
                        PadWebSocketManager.invokeSocketOnMessage(text)
                    }
                    "action/base/heartBeat" -> {
                        // A missing createTime reads as 0, and a missing "login" field counts as
                        // logged out, which triggers reconnectThanJoinRoom unless one is already
                        // running.
                        currHeartBeatTime = mJsonObj.optLong("createTime")
                        //登录状态异常，需要重连
                        if (!mJsonObj.optBoolean("login", false) && !isReconnecting) {
                            isReconnecting = true
                            reconnectThanJoinRoom()
                        }
                        ws_heartbeat_fail_count = 0
                    }
                    "action/teacher/control" -> { //老师控发送控制操作和刷新信息
                        ReportLog.method(tag, "WS_TEACHER_CORRECT_STATUS", "老师控发送控制操作和刷新信息 text = $text")
                        PadWebSocketManager.invokeSocketOnMessage(text)
                        // invokeSocketOnMessage has already run, so listeners get the raw text
                        // even if this body fails to parse and the EventBus post is skipped.
                        val body = mJsonObj.getString("body")
                        val dataBean = Gson().fromJson(body, MapPushBean::class.java)
                        EventBus.getDefault().post(dataBean)
                    }
                    else -> {
                        ReportLog.exception(tag,"未定义消息 onMessage  text=$text")
                    }
                }
            } catch (e: Exception) {
                ReportLog.exception(tag, "onMessage has exception $e")
            }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)
            ReportLog.exception(tag, "onClosed code = $code reason =  $reason")
            // A socket that a reconnect has replaced (its close answered late) leaves the new one alone.
            if (webSocket != mSocket) return
            isConnecting = false
            PadWebSocketManager.invokeSocketOnDisconnect()   //通知socket 断开
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            super.onFailure(webSocket, t, response)
            // A socket that a reconnect has replaced (its close timed out) leaves the new one alone.
            if (webSocket != mSocket) return
            isConnecting = false
            // The response body is read only when the failure carries an HTTP response, as on a
            // failed upgrade.
            val errorMessage = response?.run {
                body?.string()
            }
            val currResponse = response?.run {
                toString()
            }
            ReportLog.exception(
                tag,
                "onFailure reason = ${errorMessage}，t=$t response: $currResponse"
            )
            PadWebSocketManager.invokeSocketOnDisconnect()   //通知socket 断开
            // Setting 2 means the very next tick with no new createTime raises the count to 3 and
            // reopens the socket, about 4 seconds later.
            ws_heartbeat_fail_count = 2  //断开后心跳继续执行
            wsSendHeartBeat()
        }
    }

    /**
     * 重新连接socket通道
     * @param isClearRoomKey 清空房间key, 默认清空
     */
    fun connectSocket(isClearRoomKey: Boolean? = true) {
        // Returns while logged in, so the watchdog calling this every 5 seconds only acts when
        // there is no login.
        if (isConnecting || !isScreenOn || null == STBaseConstants.userInfo) { //页面在后台，不做连接操作
            return
        }
        close(isClearRoomKey)
        // The two requests run in parallel; startWebSocket returns early until the second of them
        // has stored its value.
        getWsUrl()
        getToken()
    }

    /**
     * 断开 Socket 连接，并重新建立连接
     */
    fun reconnectThanJoinRoom() {
        // Unlike connectSocket, there is no isConnecting check and the room key is kept, so the
        // login reply rejoins the same room.
        if (!isScreenOn || null == STBaseConstants.userInfo) { //页面在后台，不做连接操作
            return
        }
        close(false)
        getWsUrl()
        getToken()
    }

    /**
     * 获取WsUrl
     */
    private fun getWsUrl() {
        // A second call while a request is pending is dropped rather than queued.
        if (!isWsUrlCallback) {
            return
        }
        isWsUrlCallback = false
        GSRequest.startPostRequest(
            PadEventType.getWsUrl,
            GSRequest.POST,
            emptyMap<String, String>(),
            PadEventType.getWsUrl,
            object : GSStringCallback() {
                override fun onResponseSuccess(
                    response: com.lzy.okgo.model.Response<*>?,
                    code: Int,
                    result: String
                ) {
                    val mJsonObj = try {
                        JSONObject(result)
                    } catch (e: Exception) {
                        return onResponseError(response, code, e.message)
                    }
                    val status: Int = mJsonObj.optInt("status")
                    if (status == 1) {
                        // If the token is still missing this startWebSocket call returns, and the
                        // token callback opens the socket instead.
                        mWsUrl = mJsonObj.optString("data")
                        startWebSocket()   //连接对应的URl
                    } else {
                        isConnecting = false
                        ReportLog.exception(tag, "getWsUrl: $mJsonObj")
                    }
                    // Reset only after the body parsed; a parse failure resets it through
                    // onResponseError.
                    isWsUrlCallback = true
                }

                override fun onResponseError(
                    response: com.lzy.okgo.model.Response<*>?,
                    code: Int,
                    message: String?
                ) {
                    isConnecting = false
                    isWsUrlCallback = true
                    ReportLog.exception(tag, "getWsUrl code=$code,message=$message")
                }
            })
    }

    /**
     * 获取Token
     */
    private fun getToken() {
        if (!isTokenCallback) {
            return
        }
        isTokenCallback = false
        // The session token from STBaseConstants is exchanged for the WebSocket token.
        val SCodition = mapOf("userKey" to STBaseConstants.Token)
        GSRequest.startPostRequest(
            PadEventType.getWsToken,
            GSRequest.POST,
            SCodition,
            PadEventType.getWsToken,
            object : GSStringCallback() {
                override fun onResponseSuccess(
                    response: com.lzy.okgo.model.Response<*>?,
                    code: Int,
                    result: String
                ) {
                    // A body that Gson cannot parse is routed to onResponseError, which resets the
                    // guard and isConnecting.
                    val mmToken = try {
                        Gson().fromJson(result, WsToken::class.java)
                    } catch (e: Exception) {
                        return onResponseError(response, code, e.message)
                    }
                    if (mmToken != null) {
                        if (mmToken.status == 1) {
                            mItoken = mmToken.data
                            startWebSocket()
                        } else {
                            isConnecting = false
                            ReportLog.exception(tag, "getToken: $result")
                        }
                    }
                    // Also reached when Gson returns null, which leaves both the token and the
                    // connection untouched.
                    isTokenCallback = true
                }

                override fun onResponseError(
                    response: com.lzy.okgo.model.Response<*>?,
                    code: Int,
                    message: String?
                ) {
                    isConnecting = false
                    isTokenCallback = true
                    ReportLog.exception(tag, "getToken code=$code,message=$message")
                }
            })
    }

    /**
     * Unlike getToken, there is no in-flight guard and no reconnect; it only replaces mItoken,
     * read from body.token rather than data.
     */
    private fun refreshToken() {
        ReportLog.method(tag, "refreshToken", "ws Token过期需要重新获取")
        val SCodition = mapOf("userKey" to STBaseConstants.Token)
        GSRequest.startRequest(
            PadEventType.getWsToken,
            GSRequest.POST,
            SCodition,
            PadEventType.getWsToken,
            object : GSStringCallback() {
                override fun onResponseSuccess(
                    response: com.lzy.okgo.model.Response<*>?,
                    code: Int,
                    result: String
                ) {
                    val mJsonObj = try {
                        JSONObject(result)
                    } catch (e: Exception) {
                        return onResponseError(response, code, e.message)
                    }
                    val status: Int = mJsonObj.optInt("status")
                    if (status == 1) {
                        val mJson = mJsonObj.optJSONObject("body")
                        // A reply without body sets mItoken to null, and startWebSocket then
                        // refuses to connect until a token is fetched again.
                        mItoken = mJson?.optString("token")
                        ReportLog.method(tag, "refreshToken", "成功: $mJsonObj")
                    } else {
                        isConnecting = false
                        ReportLog.exception(tag, "refreshToken: $mJsonObj")
                    }
                }

                override fun onResponseError(
                    response: com.lzy.okgo.model.Response<*>?,
                    code: Int,
                    message: String?
                ) {
                    isConnecting = false
                    ReportLog.exception(tag, "refreshToken code=$code,message=$message")
                }
            })
    }

    /**
     * 开始建立 Socket 建立链接
     */
    @Synchronized
    private fun startWebSocket() {
        // Called once by each of the two fetch callbacks; synchronization keeps the two from
        // opening two sockets at the same moment.
        if (TextUtils.isEmpty(mWsUrl) || TextUtils.isEmpty(mItoken)) {
            return
        }
        try {
            val request = Request.Builder().header("sec-websocket-protocol", "INTERACT").url(
                mWsUrl + "/websocket"
            ).build()
            // mSocket is replaced here, before onOpen, so close replies from the previous socket
            // are ignored by the listener.
            mSocket = wsSocket.newWebSocket(request, socketListener)
            ReportLog.method(tag, "startWebSocket", "开始链接ws->url: $mWsUrl")
        } catch (e: Throwable) {
            ReportLog.exception("ws:地址", mWsUrl + "/websocket，" + e.message)
        }
    }

    /**
     * 发送心跳
     */
    private fun wsSendHeartBeat() {
        if (!isScreenOn || null == STBaseConstants.userInfo) { //页面在后台，不做心跳操作
            return
        }
        val json = com.alibaba.fastjson.JSONObject()
        json["action"] = "action/base/heartBeat"     //心跳
        // The id is the current millis followed by a six-digit random number, for example 12345
        // and 483920 give "12345483920".
        json["messageId"] = System.currentTimeMillis().toString() + (100000..999999).random()
        mSocket?.send(JSON.toJSONString(json))
        // Removing the pending tick before posting a new one keeps only one heartbeat chain alive
        // even when this is called from several places.
        wsHeartBeatRunnable?.let { mHandler.removeCallbacks(it) }
        wsHeartBeatRunnable = createSendHeartBeatRunnable()
        mHandler.postDelayed(
            wsHeartBeatRunnable!!,
            WS_HEARTBEAT_TIME
        )
    }

    /**
     * 断开 Socket
     * @param isClearRoomKey 是否清空房间key参数
     */
    fun close(isClearRoomKey: Boolean? = true) {
        try {
            // Clearing URL and token also stops a pending heartbeat reconnect or foreground resume
            // from reopening the socket until both are fetched again.
            mWsUrl = null
            mItoken = null
            if (isClearRoomKey == true) {
                mRoomKey = null
            }
            isConnecting = false
            isReconnection = false
            wsHeartBeatRunnable?.let { mHandler.removeCallbacks(it) }
            //判断 Socket 连接状态 Runnable
            wsConnectionStatusRunnable?.let { mHandler.removeCallbacks(it) }
            // The close reply arrives later in onClosed, which reports the disconnect only if this
            // socket is still mSocket.
            if (mSocket != null) {
                mSocket?.close(1000, "退出直播间，正常关闭");
            }
            ReportLog.method(tag, "close", "主动断开socket")
        } catch (e: Exception) {
            ReportLog.exception(tag, "socket关闭异常 e= $e")
        }
    }

    /**
     * 任务切后台后，取消 心跳 检测
     */
    fun onTaskSwitchToBackground() {
        isScreenOn = false
        // With no URL or token the flag still changes, but pending runnables are left in place;
        // they do nothing while in the background.
        if (TextUtils.isEmpty(mWsUrl) || TextUtils.isEmpty(mItoken)) {
            return
        }
        wsConnectionStatusRunnable?.let { mHandler.removeCallbacks(it) }
        wsHeartBeatRunnable?.let { mHandler.removeCallbacks(it) }
    }

    /**
     * 任务切前台
     */
    fun onTaskSwitchToForeground() {
        isScreenOn = true
        // Restarts the watchdog and the heartbeat chain only for a session that has both URL and
        // token.
        if (TextUtils.isEmpty(mWsUrl) || TextUtils.isEmpty(mItoken)) {
            return
        }
        checkConnectionStatus()
        wsSendHeartBeat()
    }

    /**
     * 加入房间操作
     */
    fun joinRoom(roomKey: String?) {
        // The key is stored even when not connected, so the login reply can join it later.
        mRoomKey = roomKey
        if (isConnecting) {
            val json = com.alibaba.fastjson.JSONObject()
            json["action"] = "action/base/join"
            val body = com.alibaba.fastjson.JSONObject()
            body["roomKey"] = mRoomKey
            json["body"] = body
            mSocket?.send(JSON.toJSONString(json))
            ReportLog.method(tag, "joinRoom", "加入房间 data=" + JSON.toJSONString(json))
        } else {
            ReportLog.method(tag, "joinRoom", "暂时处于未连接状态，要等登录成功之后自动加入房间")
        }
    }

    /**
     * 退出房间
     */
    fun exitRoom() {
        // When not connected, only the key is cleared, so the next login does not join this room again.
        if (null == mRoomKey) {
            return
        }
        // The quit message carries no room key; the server is expected to know the current room
        // from the session.
        if (isConnecting) {
            val json = com.alibaba.fastjson.JSONObject()
            json["action"] = "action/base/quitRoom" //退出房间的标志 action
            mSocket?.send(JSON.toJSONString(json))
            mRoomKey = null
            ReportLog.method(
                tag,
                "exitRoom",
                "exitRoom 退出房间 data=" + JSON.toJSONString(json)
            )
        } else {
            mRoomKey = null
            ReportLog.method(tag, "exitRoom", "暂时处于未连接状态，只清除房间key，登录后不再加入房间")
        }
    }

    /**
     * 连接并订阅 roomKey 通道
     */
    fun connectAndSubscribe(roomKey: String?) {
        joinRoom(roomKey)
    }

    /**
     * 判断 Socket 连接状态
     */
    fun checkConnectionStatus() {
        // Cancelling first keeps a single watchdog chain even when this is called again, for
        // example on every return to the foreground.
        wsConnectionStatusRunnable?.let { mHandler.removeCallbacks(it) }
        // The runnable schedules itself again, so the check repeats every 5 seconds until close or
        // backgrounding removes it.
        wsConnectionStatusRunnable = Runnable {
            connectSocket(false)
            checkConnectionStatus()
        }
        mHandler.postDelayed(
            wsConnectionStatusRunnable,
            WS_CONNECTION_STATUS_TIME
        )
    }

    /**
     * Each tick runs on the main looper, 4 seconds after the previous beat was sent.
     */
    private fun createSendHeartBeatRunnable(): Runnable {
        return Runnable {
            // Equal values mean no heartbeat reply arrived since the last tick, for example two
            // ticks that both see createTime 500.
            if (currHeartBeatTime == lastHeartBeatTime) {
                ws_heartbeat_fail_count++
                PadWebSocketManager.invokeSocketOnHeartBeatFail(ws_heartbeat_fail_count)
                //连续3次心跳均未响应，则退出重连
                if (3 == ws_heartbeat_fail_count) {
                    // Marked so the login on the new socket fires the reconnection callback.
                    isReconnection = true
                    ReportLog.exception(tag, "WS掉线 开始进行重连")
                    mSocket?.close(1000, "退出直播间，正常关闭");
                    // A new client is built before opening, and startWebSocket reuses the stored
                    // URL and token without fetching them again.
                    wsSocket = OkHttpClient.Builder()
                        .build()
                    startWebSocket()
                    // The chain stops here; it restarts when the new socket's login reply or a
                    // failure calls wsSendHeartBeat.
                    return@Runnable
                }
            }
            // Remembers the reply just seen, so the next tick can tell whether a new one came in.
            lastHeartBeatTime = currHeartBeatTime
            wsSendHeartBeat()
        }
    }
}
