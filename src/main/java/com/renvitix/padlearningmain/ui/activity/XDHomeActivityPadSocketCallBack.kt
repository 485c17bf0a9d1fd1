package com.renvitix.padlearningmain.ui.activity

import com.brararel.bean.MapPushBean
import com.callerex.gsl.common.utils.mainHandler
import com.google.gson.Gson
import com.renvitix.padlearningmain.utils.ws.PadEventType
import com.renvitix.padlearningmain.utils.ws.PadSocketCallBack
import com.soldador.routerservice.AxxRouterManager
import org.json.JSONObject

/**
 * 首页的 pad 长连接回调：老师端控制（课中派课）打开老师所派的 AI 课（课程、讲次、场景）；
 * 登录、心跳、断线与重连由 PadWebSocketServer 自己处理。
 */
class XDHomeActivityPadSocketCallBack(private val activity: XDHomeActivity) : PadSocketCallBack {

    override fun onLogined() {
    }

    override fun onMessage(event: String) {
        val message = JSONObject(event)
        if (message.optString("action") != PadEventType.WS_TEACHER_CONTROL) return
        val control = Gson().fromJson(message.optString("body"), MapPushBean::class.java) ?: return
        mainHandler.post {
            AxxRouterManager.getInstance().build("/aicompanion/AiStudyMainActivity")
                .withString("courseId", control.classTypeId?.toString() ?: "")
                .withString("lessonId", control.aiLessonId?.toString() ?: "")
                .withInt("scene", control.sceneId ?: 1)
                .navigation(activity)
        }
    }

    override fun onHeartBeatFail(size: Int) {
    }

    override fun onDisconnect() {
    }

    override fun onReconnection() {
    }
}
