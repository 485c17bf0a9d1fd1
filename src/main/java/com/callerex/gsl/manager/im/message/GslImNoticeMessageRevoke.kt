/*
 * Message revoking an announcement, identified by room and notice ID.
 */
package com.callerex.gsl.manager.im.message

import com.callerex.gsl.manager.im.AGslImMessage

/**
 * 撤销公告消息
 */
class GslImNoticeMessageRevoke : AGslImMessage<GslImNoticeMessageRevoke.Body>(2020302) {
    /**
     * Null when no body is set.
     */
    val noticeId get() = body?.noticeId

    data class Body(
        /** 教室 ID */
        val roomId: Int,

        /** 公告 ID */
        val noticeId: Int
    )
}
