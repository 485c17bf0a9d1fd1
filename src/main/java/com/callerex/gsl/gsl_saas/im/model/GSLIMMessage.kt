package com.callerex.gsl.gsl_saas.im.model

import com.callerex.gsl.manager.signal.GslSignalMessageScope

/**
 * A chat line as the IM views show it: who sent it (name and role title) and whether it was a
 * private (USER-scope) message.
 */
class GSLIMMessage @JvmOverloads constructor(
    val id: String?,
    val content: String?,
    val sendUserId: String?,
    val sendUserName: String?,
    val sendUserRole: String?,
    val scope: GslSignalMessageScope? = GslSignalMessageScope.ROOM
) {
    /** Sent by the signed-in user. */
    val isCurrentUser: Boolean
        get() = sendUserId != null && sendUserId == currentUserId

    companion object {
        /** Id of the signed-in user, set when the IM view is made. */
        @JvmStatic
        var currentUserId: String? = null

        const val teacherRoleTitle = "老师"
        const val assistRoleTitle = "助教"
        const val studentRoleTitle = "学生"
        const val currentUserTitle = "我"
        const val priMsgTitle = "小窗消息"
    }
}
