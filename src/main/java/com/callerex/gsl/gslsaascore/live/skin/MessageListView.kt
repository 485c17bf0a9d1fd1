package com.callerex.gsl.gslsaascore.live.skin

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.callerex.gsl.gsl_saas.im.model.GSLIMMessage
import com.callerex.gsl.gsl_saas.im.view.GSLIMView

/**
 * The chat list of the legacy live screen, shown with the IM view of the new screens.
 */
class MessageListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val imView = GSLIMView(context).apply { layoutStyle = GSLIMView.styleNormal }
    private val messages = mutableListOf<GSLIMMessage>()

    init {
        addView(imView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setRoomId(roomId: String?) {
        imView.mRoomInfoView.text = roomId
    }

    fun putMessage(message: Message) {
        val role = when (message.userRole) {
            "teacher" -> GSLIMMessage.teacherRoleTitle
            "assistant" -> GSLIMMessage.assistRoleTitle
            else -> GSLIMMessage.studentRoleTitle
        }
        val userId = if (message.isSelf) GSLIMMessage.currentUserId ?: message.userId else message.userId
        post {
            messages.add(GSLIMMessage(null, message.content, userId, message.nickName, role))
            imView.setData(messages.toList())
            imView.scrollToBottom()
        }
    }

    fun release() {
        messages.clear()
        imView.setData(emptyList())
    }
}
