/*
 * Subclasses Signal with a String content. SubType holds the string identifiers that go into a
 * signal's subType field. GslSignalCenter picks its outgoing requests from these, such as
 * INIT_STAGE, the GET_ queries, and the link and mute types. Comparisons work on the string
 * values, which do not always match the constant names.
 */
package com.callerex.gaosil.signal

import com.callerex.gaosil.signaling.entity.Signal

/**
 * <p>
 *   定义sdk使用的自定义信令
 * </p>
 */
class GslSignalEntity(parentType: Int, subType: String, targetGroupFlag: String, targetUserFlag: String, content: String) :
    Signal(parentType, subType, targetGroupFlag, targetUserFlag, content) {

    /**
     * Grouped by the comments into common, stage, courseware, whiteboard and link control. Several
     * topics have a GET_ constant that GslSignalCenter sends and a matching constant without the
     * prefix.
     */
    object SubType {
        //通用信令
        const val INIT = "INIT"
        const val SEND_FAILED = "SEND_FAILED"
        const val CONNECT_FAILED = "CONNECT_FAILED";
        /**
         * Sent only by GslSignalCenter.getUserList, which uses the two-argument send.
         */
        const val GET_USER_LIST = "GET_USER_LIST";

        /**
         * Sent by initStage with empty targets and content.
         */
        const val INIT_STAGE = "INIT_STAGE";

        //Stage页面信令

        const val STAGE_INIT_SUCCESS = "STAGE_INIT_SUCCESS";
        const val LIVE_START = "LIVE_START";
        const val LIVE_SUSPEND = "LIVE_SUSPEND";
        const val LIVE_END = "LIVE_END";
        const val CHAT_STATUS = "CHAT_STATUS";
        /**
         * Same value as MUTE_CHAT_STATUS below, so a received subType equals both constants and
         * comparisons cannot tell them apart.
         */
        const val GET_MUTE_CHAT_STATUS = "MUTE_CHAT_STATUS";
        const val MUTE_CHAT_STATUS = "MUTE_CHAT_STATUS";
        //课件
        const val GET_CURRENT_COURSEWARE_INFO = "GET_CURRENT_COURSEWARE_INFO";
        const val CURRENT_COURSEWARE_INFO = "CURRENT_COURSEWARE_INFO";
        const val GET_CURRENT_STAGE_INFO = "GET_CURRENT_STAGE_INFO";
        const val CURRENT_STAGE_INFO = "CURRENT_STAGE_INFO";
        const val GET_COURSEWARE_RESOURCES = "GET_COURSEWARE_RESOURCES";
        const val COURSEWARE_RESOURCES = "COURSEWARE_RESOURCES";
        /**
         * The value ends in CHANGED while the name ends in CHANGE: an incoming
         * "COURSEWARE_PAGE_CHANGED" equals this constant. The next two constants follow the same
         * pattern.
         */
        const val COURSEWARE_PAGE_CHANGE = "COURSEWARE_PAGE_CHANGED";
        const val COURSEWARE_CHANGE = "COURSEWARE_CHANGED";
        const val COURSEWARE_STEP_CHANGE = "COURSEWARE_STEP_CHANGED";
        const val COURSEWARE_STEP_WILLCHANGE = "COURSEWARE_STEP_WILLCHANGE";
        const val COURSEWARE_PAGE_WILLCHANGE = "COURSEWARE_PAGE_WILLCHANGE";
        const val COURSEWARE_WILLCHANGE = "COURSEWARE_WILLCHANGE";

        // 白板增加
        const val GET_CURRENT_WHITEBOARD_INFO = "GET_CURRENT_WHITEBOARD_INFO";
        /**
         * Pairs with GET_CURRENT_WHITEBOARD_INFO, which getCurWhiteboardInfo sends.
         */
        const val CURRENT_WHITEBOARD_INFO = "CURRENT_WHITEBOARD_INFO";

        /**
         * Sent by getWhiteboardResource with empty targets and content.
         */
        const val GET_WHITEBOARD_RESOURCES = "GET_WHITEBOARD_RESOURCES";
        const val WHITEBOARD_RESOURCES = "WHITEBOARD_RESOURCES";
        const val WHITEBOARD_PAGE_CHANGED = "WHITEBOARD_PAGE_CHANGED";
        const val WHITEBOARD_CHANGED = "WHITEBOARD_CHANGED";
        /**
         * The value spells WILL_CHANGE with an underscore, unlike the courseware WILLCHANGE
         * values, so the two families differ in spelling.
         */
        const val WHITEBOARD_PAGE_WILLCHANGE = "WHITEBOARD_PAGE_WILL_CHANGE";
        const val WHITEBOARD_WILLCHANGE = "WHITEBOARD_WILL_CHANGE";
        const val WHITEBOARD_PAGE_CREATE = "WHITEBOARD_PAGE_CREATE";
        const val WHITEBOARD_CREATE = "WHITEBOARD_CREATE";



        /** 单方控制流*/
        //老师邀请学生连麦
            const val INVITE_LINK = "INVITE_LINK";
        //学生取消连麦申请
            const val CANCEL_APPLY_LINK = "CANCEL_APPLY_LINK"
        //老师同意学生连麦申请
            const val AGREE_APPLY_LINK = "AGREE_APPLY_LINK";
        //老师拒绝学生连麦申请
            const val REFUSE_APPLY_LINK = "REFUSE_APPLY_LINK";
        //学生同意老师连麦邀请
            const val AGREE_INVITE_LINK = "AGREE_INVITE_LINK";
        //学生拒绝老师连麦邀请
            const val REFUSE_INVITE_LINK = "REFUSE_INVITE_LINK";
        //获取连麦用户列表
            const val GET_LINKING_USER_LIST = "GET_LINKING_USER_LIST";
        //打开学生音频
            const val BAN_AUDIO = "BAN_AUDIO";
            //打开其摄像头
            const val BAN_VIDEO = "BAN_VIDEO";
        //申请连麦
            const val APPLY_LINK = "APPLY_LINK";
        //断开连麦
            const val DISLINK = "DISLINK";

        //屏蔽本端视频
            const val MUTE_LOCAL_VIDEO = "MUTE_LOCAL_VIDEO";
        //屏蔽本端音频
            const val MUTE_LOCAL_AUDIO = "MUTE_LOCAL_AUDIO";
        //断开连麦
            const val BREAK_LINK = "BREAK_LINK";
    }
}
