/*
 * Defines the integer codes that identify room signal messages, split into live-stream codes
 * around 1012101 and system codes from 2010000 upward. Most system codes are MODULE plus an
 * offset, so USER_LOGIN is 2010000 + 101 = 2010101, while the MS+ and screen-casting codes are
 * written out in full. Every value here is distinct, so a received code can map to only one
 * meaning. As const vals they are inlined where used, so a changed value takes effect only after
 * callers are rebuilt.
 */
package com.callerex.gsl.manager.room

/**
 * @Description No.1010000~1019999 直播信号消息定义 No.2010000~2019999 系统信号消息定义
 */
internal object GslRoomSignalMessageType {

    /**
     * Base for the twelve derived system codes, so changing it shifts all of them. Offsets group
     * by hundreds: 1xx login and logout, 2xx state and scene, 3xx parent scene and teacher
     * switching, 4xx asking and login check, 5xx subgroup.
     */
    private const val MODULE = 2010000

    // <editor-fold desc="====================直播部分===================">

    /**
     * 赠送星星
     */
    const val SEND_TROPHY = 1012101

    /**
     * 大屏显示你获得了星星
     */
    const val SHOW_TROPHY = 1012102

    /**
     * 关闭奖杯提示
     */
    const val CLOSE_TROPHY = 1012103

    /**
     * 推流消息
     */
    const val PUSH_VIDEO = 1012111

    /**
     * 推音频
     */
    const val PUSH_AUDIO = 1012112

    /**
     * 赠送金币
     */
    const val SEND_GOLD = 1012113

    // </editor-fold>

    // <editor-fold desc="====================系统部分===================">

    /**
     * 用户登录
     */
    const val USER_LOGIN = MODULE + 101

    /**
     * 用户登出
     */
    const val USER_LOGOUT = MODULE + 102

    /**
     * 状态变更消息
     */
    const val STATE_CHANGE = MODULE + 201

    /**
     * 场景变更接受的消息
     */
    const val SCENE_CHANGE = MODULE + 202

    /**
     * 通行证变更接收的消息
     */
    const val PARENT_SCENE_CHANGE = MODULE + 302

    /**
     * 主讲切换教室
     */
    const val TEACHER_SWITCH_ROOM = MODULE + 303

    /**
     * 老师主播切换班级
     */
    const val TEACHER_SWITCH_CLASS_MIDDLE = MODULE + 304

    /**
     * 助教场景变更
     */
    const val ZHUJIAO_SCENE_CHANGE = MODULE + 204

    /**
     * 小组变更
     */
    const val SUB_GROUP_CHANGE = MODULE + 501

    /**
     * 开始提问
     */
    const val LONG_ASK = MODULE + 401

    /**
     * 回答问题
     */
    const val LONG_ANSWER = MODULE + 402

    /**
     * 登录校验
     */
    const val LOGIN_CHECK = MODULE + 403

    /**
     * ms+ 事件
     */
    const val MS_PLUS_EVENT_TYPE = 2080101

    /**
     * 开始投屏磁鼎事件
     */
    const val XSS_START_EVENT_TYPE = 2090101

    /**
     * 暂停投屏磁鼎事件
     */
    const val XSS_PAUSE_EVENT_TYPE = 2090103

    /**
     * 停止投屏磁鼎事件
     */
    const val XSS_STOP_EVENT_TYPE = 2090102

    /**
     * 恢复投屏磁鼎事件
     */
    const val XSS_RESUME_EVENT_TYPE = 2090104

    /**
     * 群照照片上传状态
     */
    const val XSS_START_UPLOAD_SCREEN_PHOTO = 2090107

    /**
     * 停止群照照片上传状态
     */
    const val XSS_STOP_UPLOAD_SCREEN_PHOTO = 2090108


    /**
     * 开始分组
     */
    const val XSS_SPLIT_GROUP_START_TYPE = 2090105

    /**
     * 分组结束
     */
    const val XSS_SPLIT_GROUP_STOP_TYPE = 2090106



    /**
     * 推送回顾开始
     */
    const val XSS_STAR_PUSH_STUDY_REPORT = 2090109

    /**
     * 推送回顾结束
     */
    const val XSS_STOP_PUSH_STUDY_REPORT = 2090110
    // </editor-fold>
}
