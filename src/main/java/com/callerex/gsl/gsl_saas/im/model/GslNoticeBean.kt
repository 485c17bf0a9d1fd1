package com.callerex.gsl.gsl_saas.im.model

/**
 * A notice of the notice board.
 */
class GslNoticeBean(
    val noticeId: Int = 0,
    val title: String? = null,
    val imageUrl: String? = null,
    val createTime: Long = 0L
)
