package com.callerex.gsl.gsl_saas.bean

/**
 * 房间状态参数
 */
data class XssRoomStatusParams(
        /**
         * 讨论话题状态
         */
        var roomTopicState: Int? = 0,
        /**
         * 当前用户暂停学习状态
         */
        var studentPauseState: Int? = 0,
        /**
         * 当前用户的屏幕共享状态
         */
        var studentScreenState: Int? = 0,
        /**
         * 阶段报告状态
         */
        var roomReportState: Int? = 0,
        /**
         * 分组讨论信息data
         */
        var discussionInfo: XssDiscussionInfoData? = null
)
