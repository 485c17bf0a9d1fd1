/*
 * Announcement IM message whose body holds the room, notice ID, title, image address and creation
 * time.
 */
package com.callerex.gsl.manager.im.message

import com.callerex.gsl.manager.im.AGslImMessage

/**
 * 创建公告消息
 */
class GslImNoticeMessage : AGslImMessage<GslImNoticeMessage.Body>(2020301) {
    /**
     * Alias for body, so it is null whenever body is.
     */
    val notice get() = body

    data class Body(
        /** 教室 ID */
        val roomId: Int,

        /** 公告 ID */
        val noticeId: Int,

        /** 标题 */
        val title: String,

        /** 图片地址 */
        val imageUrl: String,

        /** 创建时间 */
        val createTime: Long
    )
}
