package com.callerex.gsl.gsl_saas.live

import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON
import com.callerex.gsl.common.GslRole
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.utils.json
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.live.bean.GslHomeDataObs
import com.callerex.gsl.gsl_saas.live.bean.SwitchRoomStatusBean
import com.callerex.gsl.gsl_saas.live.control.IActByCloudEnjoyListener
import com.callerex.gsl.gsl_saas.live.listener.ICloudEnjoyActView
import com.callerex.gsl.gsl_saas.live.present.GSLCloudEnjoyActPresent
import com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew
import com.callerex.gsl.gsl_saas.ms.InteractionType
import com.callerex.gsl.gsl_saas.ms.MsPlusInteractFragment
import com.callerex.gsl.gsl_saas.utils.showTipsDialog
import com.callerex.gsl.gsl_saas.view.WarnDialog
import com.callerex.gsl.gsl_saas.xss.XssInteractFragment
import com.callerex.gsl.gslcontract.GslLiveHostRegistry
import com.callerex.gsl.gslcontract.GslScreenRecordHost
import com.callerex.gsl.manager.room.GslRoomEventHandler
import com.callerex.gsl.manager.room.GslRoomManager
import com.callerex.gsl.manager.room.beans.CwStu
import com.callerex.gsl.manager.room.beans.GslAssSceneBean
import com.callerex.gsl.manager.room.constant.GslRoomState
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * This live activity routes room events (teacher and assistant scenes, room state, msPlus signals,
 * xss) into the presenter and the two interaction containers.
 */
class GSLLiveActivityByCloudEnjoy : GSLLiveBaseActivity() ,IActByCloudEnjoyListener,ICloudEnjoyActView{

    val mHomeDataObs=GslHomeDataObs()
    val mPresent=GSLCloudEnjoyActPresent(this)

    private var curAssSceneBean: GslAssSceneBean?=null

    private var lastScene: String?=null

    var mChangeLivePlatformDialog: WarnDialog?=null

    private var msPlusFragment: MsPlusInteractFragment?=null

    private var xssInteractFragment: XssInteractFragment?=null

    /**
     * 房间注册回调
     */
    private fun registerRoomCallback() {
        GslRoomManager.getInstance().registerRoomEventHandler(object : GslRoomEventHandler() {

            override fun onRoomSceneChanged(_old: String?, _new: String?) {
                //切换直播平台弹窗显示时不处理场景切换
                if (mChangeLivePlatformDialog != null) {
                    return
                }
                if (_new != null) {
                    // Recorded so that onXssGroupChangeEvent can return to this teacher scene when
                    // a group discussion ends.
                    lastScene=_new
                    mPresent.dealSceneEvent(GslRole.TEACHER,_new)
                }
            }

            override fun onRoomZhujiaoSceneChanged(bean: GslAssSceneBean) {
                curAssSceneBean?.let {
                    val bottomData=bean.cw
                    val localData=ArrayList<CwStu>()
                    bottomData.forEach {
                        if (it.id==GslGlobalConfigurator.getInstance().globalInfo?.userId){
                            localData.add(it)
                        }
                    }
                    // A repeat assistant scene is ignored when the previous bean's cw list is as
                    // long as the number of entries in the new bean whose id is this user's id.
                    // For example, if the old cw had 1 entry and the new cw holds 1 entry for this
                    // user, the event is dropped.
                    if (it.cw.size==localData.size){
                        return
                    }
                }
                curAssSceneBean=bean
                mPresent.dealSceneEvent(GslRole.ASSISTANT,json(bean))
            }

            override fun onRoomStateChanged(state: GslRoomState?) {
                //房间状态改变
                state?.let {
                    // The toolbar is updated only for a non-null state, while mHomeDataObs also
                    // receives null.
                    findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).setClassStatus(it)
                }
                mHomeDataObs.setRoomState(state)
                when(state){
                    /*结束状态、暂停态*/
                    GslRoomState.ROOM_STATE_END, GslRoomState.ROOM_STATE_SUSPEND ->{
                        // Full screen is left only when the room is not a media flow and the board
                        // is in full screen.
                        if (mHomeDataObs.isMediaFlow.not() ){
                            //退出全屏
                            if (mHomeDataObs.isFullScreen){
                                whiteBoardView.nativeCallJs("FULL_SCREEN","isFull",false)
                            }

                        }
                        // The web board is released only on END. SUSPEND keeps it so that LIVING
                        // can retry it.
                        if (GslRoomState.ROOM_STATE_END==state){
                            // 释放掉web
                            whiteBoardView.release()
                        }

                        //xss暂停上课
                        xssInteractFragment?.stateChangeEvent(0,"")
                    }
                    /*上课中*/
                    GslRoomState.ROOM_STATE_LIVING ->{
                        //未记录开始时间时用本地时间加服务端时间偏移补上
                        if (GslRoomManager.getInstance().roomInfo.startTime==0L)
                            // This only fills a missing start time. It uses local time shifted by
                            // the server offset, so a +2000 ms offset stamps two seconds later
                            // than the device clock.
                            GslRoomManager.getInstance().roomInfo.startTime=System.currentTimeMillis()+GslRoomManager.getInstance().remoteTimeOffset
                        whiteBoardView.retry()

                        if (findViewById<LottieAnimationView>(R.id.lottieView).isAnimating){
                            findViewById<LottieAnimationView>(R.id.lottieView).cancelAnimation()
                        }

                        // Here 1 resumes the xss fragment, and 0 in the end/suspend branch pauses
                        // it.
                        xssInteractFragment?.stateChangeEvent(1,"")
                    }
                    else -> {
                    }
                }
                GslBuriedPointExpress.timeline(
                    "ui",
                    "onRoomStateChanged",
                    "房间状态改变：state=$state"
                )
            }

            override fun onTeacherSwitchRoom() {
                showTipsDialog(
                    content = "老师切换了直播间，请退出直播间再重新进入",
                    positiveCallBack = { finish() }
                )
            }

            override fun onTeacherSwitchClassMiddle() {
                // The login param is read before finish() so the posted SwitchRoomStatusBean
                // carries the room being left.
                val parm = GslRoomManager.getInstance().getCurrentLoginParam();
                finish()
                EventBus.getDefault().post(SwitchRoomStatusBean(parm))
            }


            override fun onMsPlusEvent(content: String) {
                try {
                    val jsonObj = JSONObject(content)
                    GslBuriedPointExpress.timeline(
                        "msPlus",
                        "onMsPlusEvent",
                        "收到面授信令", content
                    )
                    when(jsonObj.optInt("msgType")){
                        /*监听到直播间给学生发送彩蛋，系统彩蛋打开彩蛋弹窗(103)*/
                        103 ->{
                            val jsonObject = JSON.parseObject(content)
                            val prizeNum = jsonObject.getInteger("prizeNum")
                            val incentiveType = jsonObject.getInteger("incentiveType")
                            // Only incentiveType 0 credits prizeNum as coins. A missing or
                            // non-zero type opens the caidan page and credits nothing.
                            if (null == incentiveType || incentiveType != 0) {
                                //跳转到地址
                                mPresent.jumpCaiDanPage(content)
                                return
                            }
                            updateMsCoin(prizeNum)
                        }
                        110 ->{
                            mPresent.jumpLessonResultPage()
                        }
                        104 ->{
                            //触发加载h5
                            showMsPlusInteractFrag(content,"mq")
                        }
                        109 ->{
                            //关闭容器
                            hideMsPlusInteractFrag()
                        }
                        116 ->{
                            //重新触发通知h5
                            msPlusFragment?.callJsMethod("openTreasureBox",JSONObject(content))
                        }
                        119 ->{
                            //挑战成功时更新金币
                            val  jsonObject = JSON.parseObject(content)
                            val amount = jsonObject?.getInteger("goldCoin") ?:0
                            // Elvis binds tighter than ==, so a missing challengeResult counts as
                            // 0 and is not a success. Only 1 is a success.
                            val success = jsonObject?.getInteger("challengeResult") ?: 0 == 1
                            if (success && amount > 0) {
                                updateMsCoin(amount)
                            }
                        }

                    }

                }catch (e:Throwable){
                    // The rethrow sends malformed content and parse errors on to the caller of
                    // onMsPlusEvent.
                    throw  e
                }
            }

            override fun onXssStartEvent(content: String) {
                // 开始xss
                GslBuriedPointExpress.timeline("xss", "onXssStartEvent", "开始xss:$content")
                showXssFrag(content)
            }

            override fun onXssStopEvent(content: String) {
                // 结束xss
                GslBuriedPointExpress.timeline("xss", "onXssStopEvent", "关闭xss:$content")
                hideXssFrag()
            }

            override fun onXssStateChangeEvent(state: Int, content: String) {
                // xss暂停恢复,state 0:暂停 1:恢复
                GslBuriedPointExpress.timeline("xss", "onXssStateChangeEvent", if(state == 1) "恢复xss" else "暂停xss")

                xssInteractFragment?.stateChangeEvent(state, content)
            }

            //分组讨论回调
            override fun onXssGroupChangeEvent(state: Int, content: String) {
                GslBuriedPointExpress.timeline("xss", "onXssGroupChangeEvent", if(state == 1) "开始xss分组讨论:$content" else "结束xss分组讨论:$content")
                mPresent.handleXssGroupChange(state,content)
                //分组讨论结束，恢复老师场景
                if (state != 1){
                    // If no teacher scene has arrived yet, an empty scene string is passed.
                    mPresent.dealSceneEvent(GslRole.TEACHER,lastScene?:"")
                }
            }

            //进入或者退出xss上报截图
            override fun onXssUploadScreenshotStatusEvent(state: Int, content: String) {
                // Screenshot start and stop are ignored unless an xss fragment is attached.
                if (xssInteractFragment == null) {
                    GslBuriedPointExpress.timeline(
                        "xss",
                        "onXssUploadScreenshotStatusEvent",
                        "xss容器未挂载不响应截图事件"
                    )
                    return
                }
                GslBuriedPointExpress.timeline(
                    "xss",
                    "onXssUploadScreenshotStatusEvent",
                    (if (state == 1) "开始" else "停止") + "上报xss屏幕截图"
                )

                //拿到xss上报屏幕截图接口的宿主
                val host = GslLiveHostRegistry.current() as? GslScreenRecordHost
                // State 1 starts recording xssContainer and any other value stops it. If the
                // current host is not a GslScreenRecordHost, nothing happens.
                if (state == 1) {
                    //开启录屏
                    host?.startScreenRecord(null, findViewById<FrameLayout>(R.id.xssContainer), null)
                } else {
                    //关闭录屏
                    host?.stopScreenRecord(null, null)
                }
            }

            //xss推送学习报告
            override fun onXssPushStudyReportStatusEvent(state: Int, content: String) {
                // The study report reuses the xss container, with "report" passed as its content.
                if (state == 1){
                    //创建
                    showXssFrag("report")
                }else{
                    //结束
                    hideXssFrag()
                }
            }

        })
    }


    /**
     * 展示互动课件
     */
    override fun showMsPlusInteractFrag(content: String,source:String) {
        // An existing container is reused rather than recreated. Running actions are interrupted
        // first, then the new data is dispatched into it.
        if (msPlusFragment!=null){
            //互动场景中 通知一下接口中断所有动作
            closeLoopAction()
            //重新下发数据
            msPlusFragment?.dispatchRawLoadData(content,source)
            return
        }
        // This only runs when no container is held, and it clears any leftover before a new one is
        // added.
        hideMsPlusInteractFrag()
        val jsonObject = JSON.parseObject(content)
        //确定题目类型
        val progress = if(source == "mq") jsonObject.getInteger("resourceType")
        else if(source == "polling") jsonObject.getJSONObject("progress")?.getInteger("pushType")
        else -1
        // An unknown source or a missing field gives -1.
        val questionType = progress ?: -1
        //此处执行容器的add操作
        msPlusFragment = MsPlusInteractFragment.newBootstrapInstance(content,source)
        // DONGTAI_BANSHU questions share xssContainer, so hideXssFrag also removes this fragment,
        // because it removes everything in that container.
        supportFragmentManager.beginTransaction().add(if(questionType == InteractionType.DONGTAI_BANSHU.code) R.id.xssContainer else R.id.msPlusContainer,msPlusFragment!!, "MsPlusInteractFragment").commitAllowingStateLoss()
        GslBuriedPointExpress.timeline(
            "msPlus",
            "showMsPlusInteractFrag",
            "创建ms互动容器:题目类型=${InteractionType.parse(questionType).description}"
        )
    }

    private fun showXssFrag(content: String, isPause: Boolean = false) {
        // Any previous xss fragment is removed first, so at most one is added per call.
        hideXssFrag()
        xssInteractFragment = XssInteractFragment.newInstance(content,isPause)
        supportFragmentManager.beginTransaction()
            .add(
                R.id.xssContainer,
                xssInteractFragment!!,
                "XssInteractFragment"
            )
            .commitAllowingStateLoss()

        GslBuriedPointExpress.timeline(
            "xss",
            "showXssFrag",
            "创建xss容器"
        )
    }

    private fun hideXssFrag() {
        val transaction=supportFragmentManager.beginTransaction()
        val removeFrag = supportFragmentManager.fragments.filter {
            it.id == R.id.xssContainer
        }.toMutableList()
        removeFrag.forEach {
            transaction.remove(it)
        }
        // The transaction is committed only when there is something to remove, but the reference
        // is cleared in every case.
        if (removeFrag.isNotEmpty())
            transaction.commitAllowingStateLoss()

        xssInteractFragment = null
        GslBuriedPointExpress.timeline(
            "xss",
            "hideXssFrag",
            "关闭xss页面"
        )
    }
}
