/*
 * Represents a signal message whose sender and addressing live in two nested holders, User and
 * Target, each created on first write through a convenience setter. The convenience getters read
 * through those holders and fall back to the global user id and name, to 0 for room ids and to an
 * empty list for receivers. The payload sits in a JsonTo wrapper marked with the Gson name body,
 * and data() hands the whole message to json. Equality and hash use only code, while sorting uses
 * receiveTime.
 */
package com.callerex.gsl.manager.signal

import com.callerex.gsl.common.GslRole
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.utils.JsonTo
import com.callerex.gsl.common.utils.json
import com.google.gson.annotations.SerializedName
import java.util.Collections

open class GslSignalMessage<T : Any?>(
    type: Int = 0
) : Comparable<GslSignalMessage<*>> {

    var user : User? = null
        internal set

    var target : Target? = null
        internal set

    /**
     * Reading yields null until a value is set; each write wraps the value in a new JsonTo.
     */
    var body: T?
        get() {
            return bodySrc?.value
        }
        set(value) {
            bodySrc = JsonTo(value)
        }

    @SerializedName("body")
    private var bodySrc: JsonTo<T>? = null

    open fun data(): String {
        return json(this)
    }

    var type = type

    var originalMessage: String? = null

    var code: String? = null

    var sendUserName: String
        get() = user?.name ?: (GslGlobalConfigurator.getInstance().globalInfo.userName)
        /**
         * Creates User on first use and changes only its name, leaving id and role as they were.
         */
        internal set(sendUserName) {
            user = (user ?: User()).apply {
                name = sendUserName
            }
        }

    var sendUserId: String
        get() = user?.id ?: (GslGlobalConfigurator.getInstance().globalInfo.userId)
        internal set(sendUserId) {
            user = (user ?: User()).apply {
                id = sendUserId
            }
        }

    var sendUserRole
        get() = user.run {
            // GslRole.parse gets null when there is no user or no role.
            GslRole.parse(user?.role)
        }
        internal set(sendUserRole) {
            user = (user ?: User()).apply {
                role = sendUserRole.code
            }
        }

    var scope
        get() = target.run {
            GslSignalMessageScope.parse(target?.msgScope)
        }
        set(scope) {
            target = (target ?: Target()).apply {
                msgScope = scope.code
            }
        }

    var targetRoomId
        get() = target?.roomId ?: 0
        internal set(targetRoomId) {
            target = (target ?: Target()).apply {
                roomId = targetRoomId
            }
        }

    var targetParentRoomId
        get() = target?.parentRoomId ?: 0
        internal set(targetParentRoomId) {
            target = (target ?: Target()).apply {
                parentRoomId = targetParentRoomId
            }
        }

    var targetGroupId
        get() = target?.groupId
        internal set(targetGroupId) {
            target = (target ?: Target()).apply {
                groupId = targetGroupId
            }
        }

    var targetSubGroupId
        get() = target?.subGroupId
        internal set(targetSubGroupId) {
            target = (target ?: Target()).apply {
                subGroupId = targetSubGroupId
            }
        }


    var receiveUserList: List<String>
        get() = target?.user ?: Collections.emptyList()
        set(receiveUser) {
            target = target.let {
                it ?: Target()
            }
            // toList stores a copy, so later changes to the caller's list do not reach the
            // message.
            target!!.user = receiveUser.toList()
        }

    var sendTime: Long = 0
        internal set

    var receiveTime: Long = 0
        internal set

    var isOffline = false

    var sessionContext: String = ""

    override fun equals(other: Any?): Boolean {
        if (other is GslSignalMessage<*>) {
            // Two messages whose codes are both null count as equal, since Kotlin's nullable
            // equals treats null as equal to null.
            return this.code.equals(other.code)
        }
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return code.hashCode()
    }

    override fun compareTo(other: GslSignalMessage<*>): Int {
        // Orders by receiveTime alone, e.g. 100 before 200, regardless of code or type.
        return this.receiveTime.compareTo(other.receiveTime)
    }

    override fun toString(): String {
        return "GslSignalMessage(user=$user, target=$target, bodySrc=${body}, type=$type, code=$code, sendTime=$sendTime, receiveTime=$receiveTime, sessionContext='$sessionContext')"
    }

    class User {
        var id: String? = null
        var name: String? = null
        var role: Int? = null
    }

    class Target {
        var roomId: Int? = null
        var parentRoomId: Int? = null
        var msgScope: Int? = null
        var user: List<String>? = null
        var groupId: String? = null
        var subGroupId: String? = null
    }

}
