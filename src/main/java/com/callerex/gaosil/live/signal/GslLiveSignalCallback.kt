/*
 * Turns signaling events into calls on the wrapped GslLiveImp. A successful connection requests
 * the user list. Each received signal is parsed from its JSON content and routed first by subType,
 * then by parentType, to the player's listener. Signaling error codes are mapped to GslDef codes.
 * GET_USER_LIST also writes shared player state: it replaces allUsers and sets cUser. Every
 * listener call is null-safe, so events that arrive while no listener is set are dropped.
 */
package com.callerex.gaosil.live.signal

import com.callerex.gaosil.common.GsLiveLog
import com.callerex.gaosil.live.GslLiveImp
import com.callerex.gaosil.live.entity.GslDef
import com.callerex.gaosil.live.entity.User
import com.callerex.gaosil.signaling.IGslSignalCallBack
import com.callerex.gaosil.signaling.entity.Signal
import org.json.JSONException
import org.json.JSONObject

class GslLiveSignalCallback(gslLiveImp: GslLiveImp) :
    IGslSignalCallBack {
    /**
     * Target of every callback; events go through its listener and its isSelf check.
     */
    private var player: GslLiveImp

    init {
        player = gslLiveImp
    }

    /**
     * Only a true notification acts; a false one is ignored, so the list is refetched on each true
     * call.
     */
    override fun onSignalConnected(isConnected: Boolean) {
        if (isConnected) {
            GsLiveLog.d("信令连接成功")
            player.requestUsers()
        }
    }

    /**
     * The JSONObject constructor throws on malformed content, and the exception propagates to the
     * signaling caller.
     */
    @Throws(JSONException::class)
    override fun onSignalReceived(entity: Signal) {
        // Null content leaves an empty object, so each opt lookup falls back to its default, such
        // as userId "" or BAN_AUDIO status true.
        var body = JSONObject()
        if (entity.content != null) {
            body = JSONObject(entity.content as String)
        }
        // Both this when and the parentType when below run for every signal, so one signal can
        // trigger two callbacks.
        when (entity.subType) {
            "BREAK_LINK" -> {
                val user = body.optJSONObject("user")
                // A missing "user" object yields "" rather than null.
                val userId = user?.optString("userId") ?: ""
                player.listener?.onBreakLine(userId)
            }
            "BAN_AUDIO" -> {
                val status = body.optBoolean("status", true)
                val user = body.optJSONObject("user")
                val userId = user?.optString("userId") ?: ""

                player.listener?.onBanAudio(userId, status)
            }
            "BAN_VIDEO" -> {
                val status = body.optBoolean("status", true)
                val user = body.optJSONObject("user")
                val userId = user?.optString("userId") ?: ""

                player.listener?.onBanVideo(userId, status)
            }
            "GET_USER_LIST" -> {
                // Expects {"userList":{"all":[...]}}; if either level is missing, an empty list
                // still replaces player.allUsers and is reported.
                val userList = body.optJSONObject("userList")
                val users = userList?.optJSONArray("all")
                val allUsers: ArrayList<User> = ArrayList<User>()
                if (null != users && users.length() > 0) {
                    val size = users.length()
                    for (i in 0 until size) {
                        // getJSONObject throws if an element is not an object, which aborts the
                        // whole list before allUsers is replaced.
                        var keyJson = users.getJSONObject(i)
                        val user = User()
                        user.userFlag = keyJson.optString("userFlag", "")
                        user.groupFlag = keyJson.optString("groupFlag", "")
                        // A missing role falls back to "student", the same as User's default.
                        user.role = keyJson.optString("role", "student")
                        user.status = keyJson.optString("status", "")
                        user.banVideo = keyJson.optBoolean("banVideo")
                        user.banAudio = keyJson.optBoolean("banAudio")
                        user.banIM = keyJson.optBoolean("banIM")
                        user.userName = keyJson.optString("userName")

                        allUsers.add(user)

                        // For the local user's entry, the mute-chat status is reported at once and
                        // the entry becomes cUser; with duplicate matches, the last one wins.
                        if (player.isSelf(user.userFlag)) {
                            player.listener?.onGetMuteChatStatus(user.banIM)
                            player.cUser = user
                        }
                    }
                }
                player.allUsers = allUsers
                player.listener?.onGetUserList(allUsers)
            }
            "INVITE_LINK" -> {
                val user = body.optJSONObject("user")
                val userId = user?.optString("userId") ?: ""

                // Signals aimed at one user are ignored unless they name the local user.
                if (player.isSelf(userId)) {
                    player.listener?.onInviteLink()
                }
            }
            "REFUSE_APPLY_LINK" -> {
                val user = body.optJSONObject("user")
                val userId = user?.optString("userId") ?: ""

                if (player.isSelf(userId)) {
                    // The same callback reports both outcomes: true for a refusal here, false for
                    // agreement below.
                    player.listener?.onRefuseApply(true)
                }
            }
            "AGREE_APPLY_LINK" -> {
                val user = body.optJSONObject("user")
                val userId = user?.optString("userId") ?: ""

                if (player.isSelf(userId)) {
                    player.listener?.onRefuseApply(false)
                }
            }

        }

        when (entity.parentType) {
            3 -> {
                // Re-parses the same content into a local that shadows the outer body, with
                // identical defaults.
                var body = JSONObject()
                if (entity.content != null) {
                    body = JSONObject(entity.content as String)
                }

                when (entity.subType) {
                    "CHAT_STATUS" -> {
                        val status = body.optBoolean("status")
                        // The status is inverted, so status true is reported as mute false;
                        // MUTE_CHAT_STATUS under 9999 passes its status unchanged.
                        val muteChatStatus = status.not()
                        player.listener?.onGetMuteChatStatus(muteChatStatus)
                    }
                }
            }
            4 -> {
                var body = JSONObject()
                if (entity.content != null) {
                    body = JSONObject(entity.content as String)
                }

                when (entity.subType) {
                    "LIVE_SUSPEND",
                    "LIVE_START",
                    "LIVE_END" -> {
                        // All three subtypes forward the numeric status unchanged; a missing
                        // status gives 0.
                        val classStatus = body.optInt("status")
                        player.listener?.onClassStatus(classStatus)
                    }
                }
            }
            9999 -> {
                when (entity.subType) {
                    "ERROR" -> {
                        // Uses the outer body; a missing message gives "", and the code is always
                        // ERROR_SIGNAL_FAIL.
                        val error = body.optString("message")
                        player.listener?.onError(GslDef.Error.ERROR_SIGNAL_FAIL, error)

                    }
                    "MUTE_CHAT_STATUS" -> {
                        val status = body.optBoolean("status")
                        player.listener?.onGetMuteChatStatus(status)
                    }
                }
            }
        }
    }

    /**
     * Join and leave notifications are not acted on; the user list changes only through
     * GET_USER_LIST.
     */
    override fun onSignalUserJoin(
        userFlag: String,
        groupFlag: String,
        role: String,
        bodyMessage: String
    ) {

    }

    override fun onSignalUserLeave(
        userId: String,
        groupFlag: String,
        role: String,
        bodyMessage: String
    ) {

    }

    override fun onSignalError(code: Int, errMSg: String) {
        // Codes -100 and -103 become GslDef codes with fixed messages that replace errMSg. Any
        // other code passes through unchanged, so listeners may receive codes outside
        // GslDef.Error.
        when (code) {
            -100 -> {
                player.listener?.onError(GslDef.Error.ERROR_SIGNAL_UNCONNECTED, "信令未连接")
            }
            -103 -> {
                player.listener?.onError(GslDef.Error.ERROR_SIGNAL_TIMEOUT, "连接超时")
            }
            else -> {
                player.listener?.onError(code, errMSg)
            }
        }
    }
}
