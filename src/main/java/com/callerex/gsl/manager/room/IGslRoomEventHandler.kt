package com.callerex.gsl.manager.room

import com.callerex.gsl.common.GslException
import com.callerex.gsl.manager.room.beans.GslAssSceneBean
import com.callerex.gsl.manager.room.constant.GslRoomState
import com.callerex.gsl.manager.room.entity.GslUser

/**
 * 直播间的消息回调
 */
interface IGslRoomEventHandler {

    // <editor-fold desc="====================技术部分===================">

    /**
     * 直播模块初始化成功
     */
    fun onInitialized() {}

    /**
     * 直播间出错
     */
    fun onError(error: GslException?) {}

    // </editor-fold>

    // <editor-fold desc="====================系统部分===================">

    /**
     * 直播间登录成功
     */
    fun onLogin() {}

    /**
     * 未登录直播间或者登出
     */
    fun onLogout() {}

    /**
     * 直播间状态改变
     *
     * @param state 状态
     */
    fun onRoomStateChanged(state: GslRoomState?) {}

    /**
     * 场景变化信号
     *
     * @param _old 旧场景
     * @param _new 新场景
     */
    fun onRoomSceneChanged(_old: String?, _new: String?) {}

    /**
     * 通行证变更
     */
    fun onParentRoomStateChanged(state: GslRoomState?) {}

    /**
     * 助教场景变化
     */
    fun onRoomZhujiaoSceneChanged(bean: GslAssSceneBean) {}

    /**
     * 小组变化
     */
    fun onSubGroupChanged(subGroupId: String?) {}

    /**
     * 收到用户登录消息
     */
    fun onUserLogin(user: GslUser?) {}

    /**
     * 收到用户登出消息
     */
    fun onUserLogout(user: GslUser?) {}

    /**
     * 主讲切换教室
     *
     */
    fun onTeacherSwitchRoom() {}

    /**
     * 主讲切换班级
     *
     */
    fun onTeacherSwitchClassMiddle() {}

    /**
     * ms+ 事件
     */
    fun onMsPlusEvent(content: String) {}

    /**
     * 开始投屏事件
     */
    fun onXssStartEvent(content: String) {}

    /**
     * 投屏状态变化事件
     */
    fun onXssStateChangeEvent(state: Int, content: String) {}

    /**
     * 停止投屏事件
     */
    fun onXssStopEvent(content: String) {}

    /**
     * 群照照片上传状态
     */
    fun onXssUploadScreenshotStatusEvent(state: Int, content: String) {}

    /**
     * 分组状态
     */
    fun onXssGroupChangeEvent(state: Int, content: String) {}

    /**
     * 推送回顾状态
     */
    fun onXssPushStudyReportStatusEvent(state: Int, content: String) {}

    // </editor-fold>
}
