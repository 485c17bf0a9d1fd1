package com.callerex.gsl.manager.im.bean

import com.callerex.gsl.manager.im.message.GslImNoticeMessage

/**
 * IM 公告数据对象
 */
data class GslImNoticeBean(
    /** 通知列表 */
    val notices: List<GslImNoticeMessage.Body>
)
