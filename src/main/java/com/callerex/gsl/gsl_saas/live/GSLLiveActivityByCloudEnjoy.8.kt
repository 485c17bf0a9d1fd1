package com.callerex.gsl.gsl_saas.live

import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.callerex.gsl.common.GslRole
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.databinding.GslSaasActivityLive1v6NewBinding
import com.callerex.gsl.gsl_saas.im.GSLIMDataBinding
import com.callerex.gsl.gsl_saas.im.model.GSLIMMessage
import com.callerex.gsl.gsl_saas.im.view.GSLIMView
import com.callerex.gsl.gsl_saas.im.view.GSLNoticeView
import com.callerex.gsl.gsl_saas.live.bean.GslHomeDataObs
import com.callerex.gsl.gsl_saas.live.control.IActByCloudEnjoyListener
import com.callerex.gsl.gsl_saas.live.control.StuLinkManagerNew
import com.callerex.gsl.gsl_saas.live.listener.ICloudEnjoyActView
import com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.manager.im.IGslImManager
import com.callerex.gsl.manager.im.message.GslImTextMessage
import com.callerex.gsl.manager.room.beans.Stu
import com.callerex.gsl.manager.signal.GslSignalMessageScope
import com.callerex.gsl.manager.signal.IGslSignalManager
import com.callerex.gsl.service.live.interfaces.IGslLiveEngine
import com.callerex.gsl.service.signal.GslSignalTransceiverState

class GSLLiveActivityByCloudEnjoy : GSLLiveBaseActivity(), IActByCloudEnjoyListener , ICloudEnjoyActView {

    companion object

    private lateinit var mHomeBind: GslSaasActivityLive1v6NewBinding

    private var imDataBinding: GSLIMDataBinding? = null
    private val mHomeDataObs = GslHomeDataObs()



    /** ------------------IM发消息 --------------------------- */
    private fun initImView() {
        findViewById<GSLIMView>(R.id.im_view)?.apply {
            setLayoutStyle(GSLIMView.styleNormal)
            imDataBinding = GSLIMDataBinding(this@GSLLiveActivityByCloudEnjoy, this)
            setOnContentTapListener { mWhiteBoardCallback.onClick() }
            GSLIMMessage.currentUserId = GslGlobalConfigurator.getInstance().getGlobalInfo()?.userId
            hideRoomInfo()
        }
        findViewById<GSLNoticeView>(R.id.notice_view)?.apply {
            setOnContentTapListener { mWhiteBoardCallback.onClick() }
        }

        imDataBinding?.bindFloatImView(floatImView)

        // A null global info or roomId is formatted as the text "null".
        mHomeDataObs.roomInfo = java.lang.String.format(getString(R.string.gsl_saas_room_id_info), GslGlobalConfigurator.getInstance().getGlobalInfo()?.roomId.toString())
        mHomeBind.liveSit.sendFl.setOnClickListener {
            if(mHomeDataObs.inputText.isNullOrEmpty()) {

                val msg = getString(R.string.gsl_saas_im_text_null)
                showSysMsg(msg)

                return@setOnClickListener
            }

            sendIMMessage(mHomeDataObs.inputText.toString())
            // The input is cleared right after sendIMMessage returns, whether or not the message
            // passed its checks.
            mHomeDataObs.inputText = ""
        }
    }

    private fun sendIMMessage(msg: String){
        val currentState = IGslSignalManager.getTransceiver()?.state
        // The connection check runs before the text check, so a disconnected transceiver shows
        // only the disconnect message and nothing is sent.
        if (currentState != GslSignalTransceiverState.CONNECTED) {
            val msg = getString(R.string.gsl_saas_signal_disconnect_error)
            showSysMsg(msg)

            return
        }

        // Whitespace-only text is rejected here, because the click handler checks only for null or
        // empty input.
        if(msg.trim().length == 0){

            val msg = getString(R.string.gsl_saas_im_text_null)
            showSysMsg(msg)

            return
        }

        val imMessage = GslImTextMessage(msg)
        if (mHomeDataObs.isSendPrivate) {     //发送私聊消息
            imMessage.scope = GslSignalMessageScope.USER

            val receiveUserList  = mutableListOf<String>()
            val selfId: String? = findSelfId()
            val primaryIds = findPrimaryTeacherIdAndAssistantId()
            val teacherId: String? = primaryIds[GslRole.TEACHER]
            val assistantId: String? = primaryIds[GslRole.ASSISTANT]


            // The sender's own id goes into the recipient list with the teacher and the assistant.
            // Any id that is missing is skipped and only logged, so the list can be partial or
            // empty.
            if(selfId.isNullOrEmpty()) GslBuriedPointExpress.timeline("ui","sendIMMessage","发送私聊消息时,学生本人的userId未找到")
            else{
                receiveUserList.add(selfId)
                GslBuriedPointExpress.timeline("ui","sendIMMessage","发送私聊消息时,学生本人userId:${selfId}")
            }

            if(teacherId.isNullOrEmpty()) GslBuriedPointExpress.timeline("ui","sendIMMessage","发送私聊消息时,主讲老师的userId未找到")
            else{
                receiveUserList.add(teacherId)
                GslBuriedPointExpress.timeline("ui","sendIMMessage","发送私聊消息时,主讲老师的userId:${teacherId}")
            }

            if(assistantId.isNullOrEmpty()) GslBuriedPointExpress.timeline("ui","sendIMMessage","发送私聊消息时,助教的groupId未找到")
            else{
                receiveUserList.add(assistantId)
                GslBuriedPointExpress.timeline("ui","sendIMMessage","发送私聊消息时,助教的groupId:${assistantId}")
            }

            imMessage.receiveUserList = receiveUserList
        }

        IGslImManager.sendImMessage(imMessage)
        GslBuriedPointExpress.timeline("ui","sendIMMessage","发送im消息：$imMessage")
    }

    private fun findSelfId(): String? = GslGlobalConfigurator.getInstance().getGlobalInfo()?.userId

    /**
     * Scans userList for the lead teacher and the assistant whose userId equals the global
     * groupId, and returns as soon as both are found. Until then a later TEACHER entry overwrites
     * an earlier one. A missing global info or userList yields an empty map.
     */
    private fun findPrimaryTeacherIdAndAssistantId(): Map<GslRole,String?>  {
        val map = mutableMapOf<GslRole, String?>()
        GslGlobalConfigurator.getInstance().getGlobalInfo()?.userList?.let {
            for (entry in it) {
                if (entry.value.role == GslRole.TEACHER) {
                    map[GslRole.TEACHER] = entry.value.userId
                    if(!map[GslRole.ASSISTANT].isNullOrEmpty())  {
                        GslSaasLog.d("找到了老师,并且也找到了助教,直接将主讲和助教的id返回")
                        return map
                    }
                }
                else if (entry.value.role == GslRole.ASSISTANT && TextUtils.equals(entry.value.userId , GslGlobalConfigurator.getInstance().getGlobalInfo().groupId)){
                    map[GslRole.ASSISTANT] = entry.value.userId
                    if(!map[GslRole.TEACHER].isNullOrEmpty()){
                        GslSaasLog.d("找到了助教,并且也找到了主讲,直接将主讲和助教的id返回")
                        return map
                    }
                }
            }
        }
        return map
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // The toolbar sees every touch first, then default handling runs. The !! throws if the
        // toolbar is absent from the layout.
        findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar)!!.onTouchEvent(ev)
        return super.onTouchEvent(ev)
    }

    internal fun isAnchor(userId: String): Boolean {
        // isTeacher delegates here, so teacher status depends only on this userId prefix.
        return userId.startsWith("11")
    }

    override fun isTeacher(userId: String): Boolean {
        return isAnchor(userId)
    }


    /**
     * 加入分组：创建自己的画面并更新房间信息
     */
    override fun onGroupJoined(engine: IGslLiveEngine, selfUserId: String, subGroupName: String): View? {

        // The stream config is applied before the member manager creates the local view with this
        // engine.
        applyNormalStreamConfig(engine)

        val memberManager = StuLinkManagerNew.getInstance()
        val student = Stu().apply {
            this.id = selfUserId
            this.role = GslRole.STUDENT
        }
        val selfView = memberManager.onMemberEnter(student, engine)
        // Returns null when the member manager cannot create the local view.
        if (selfView == null) {
            //~FIXME 异常处理
            return null
        }
        val memberModel = selfView.frontLayout.model
        // Marks local audio and video available, matching the toolbar state set below.
        if (memberModel != null) {
            memberModel.videoAvaiable = true
            memberModel.audioAvaiable = true
        }

        // The sub-group name is appended to the room id before formatting. For example, roomId 123
        // and group "A" give "123(A)".
        mHomeDataObs.roomInfo = java.lang.String.format(getString(R.string.gsl_saas_room_id_info), GslGlobalConfigurator.getInstance().getGlobalInfo()?.roomId.toString() + "(" + subGroupName + ")")
        findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar)!!.displayAudioAndVideoBtn(true)
        findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar)!!.updateVideoStatus(true)
        findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar)!!.updateAudioStatus(true)
        // The first child of gsLiveview is handed back as the render view.
        return selfView.frontLayout.gsLiveview.getChildAt(0)
    }

    override fun onRemoteVideoChanged(engine: IGslLiveEngine, rtcUserId: String, businessUserId: String, isTeacher: Boolean, available: Boolean): View? {
        val memberManager = StuLinkManagerNew.getInstance()
        var memberView = memberManager.getStuRootView(businessUserId)
        // A view is created only when video becomes available for a member who has none. If there
        // is no view and video is off, null is returned. A teacher's view is moved into the
        // teacher container.
        if (available && memberView == null) {
            memberView = memberManager.onMemberEnter(Stu().apply {
                this.id = businessUserId
                this.role = if (isTeacher) {
                    GslRole.TEACHER
                } else {
                    GslRole.STUDENT
                }
            }, engine)
            if (isTeacher) {
                StuLinkManagerNew.getInstance().moveMemberToContainer(businessUserId, findViewById<FrameLayout>(R.id.teaViewLL))
            }
        }
        memberView?.frontLayout?.model?.videoAvaiable = available
        return memberView?.frontLayout?.gsLiveview?.getChildAt(0)
    }

    override fun onRemoteAudioChanged(businessUserId: String, available: Boolean) {
        StuLinkManagerNew.getInstance().notifyAudioStatusChanged(businessUserId, available)
    }

    override fun onRemoteUserLeft(businessUserId: String, isTeacher: Boolean) {
        // A departing teacher keeps the anchor view, marked without audio or video and relabelled.
        // A departing student's view is removed.
        if (isTeacher) {
            StuLinkManagerNew.getInstance().anchorRootView?.frontLayout?.model?.let {
                it.videoAvaiable = false
                it.audioAvaiable = false
                it.name = StuLinkManagerNew.getInstance().getUserInfo(businessUserId)?.userName + "(老师不在当前组)"
            }

        }else {
            StuLinkManagerNew.getInstance().onMemberLeave(businessUserId)
        }
    }

}
