/*
 * Turns playback-position updates into scripted interactive events and hands them to the UI
 * through LiveData. updateCurrentPlayPosition runs at most once per 300 ms, asks TickUtil.tickData
 * for a script at the current position, and filters it through the caller's optional veto,
 * canEnter and type rules. It then posts the script to one of the H5 LiveData fields or posts a
 * START status, while videoState says whether the video keeps playing. The players it was last
 * given are kept so interactDone can mark matching seek-bar ticks done and set interactFlag, which
 * canEnter reads to block a repeat. A Handler-driven countdown feeds countDownTime once per second
 * until zero, pause or release.
 */
package com.renvitix.aicompanion.viewmodule

import android.os.Handler
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.renvitix.aicompanion.entity.AiInteractiveBean
import com.renvitix.aicompanion.entity.AiInteractiveStatus
import com.renvitix.aicompanion.entity.InteractiveScript
import com.renvitix.aicompanion.utils.TickUtil
import com.renvitix.aicompanion.video.BasePolyvMediaControl
import com.renvitix.alivideo.mult.AxxMutiVideoPlayer
import com.renvitix.axxkibana.init.ReportLog
import com.easefun.polyvsdk.vo.PolyvVideoVO
import com.soldador.baselib.net.base.BaseViewModel
import com.solvadex.base.log.LogUtil

/**
 *desc   :AI具体互动行为
 */
class AiInteractiveViewModel : BaseViewModel() {
    /**
     * Event type codes compared with InteractiveScript.type in the when branches of
     * updateCurrentPlayPosition, checkEventCorrect and canEnter.
     */
    companion object {
        const val AI_EVENT_TYPE_COUNTDOWN = 100

        const val AI_EVENT_TYPE_RED_BAG = 101
        const val AI_EVENT_TYPE_ANSWER = 102
        const val AI_EVENT_TYPE_RANDOM_QUESTION = 103
        const val AI_EVENT_TYPE_VOICE_RED_PACKET = 104
        const val AI_EVENT_TYPE_VOICE = 105
        const val AI_EVENT_TYPE_VOICE_PACKET_PK = 106
        const val AI_EVENT_TYPE_ORDINARY_GROUP_PK = 107
        const val AI_EVENT_TYPE_VOICE_ANSWER = 110
        const val AI_EVENT_TYPE_SINGLE_QUESTION_ANSWER = 113
        const val AI_EVENT_TYPE_A_HUNDRED_RESPONSES = 121
        const val AI_EVENT_TYPE_COSPLAY = 122
        const val AI_EVENT_TYPE_THINK_TWICE_BEFORE_ANSWER = 123
        const val AI_EVENT_TYPE_SINGLE_STEP_TRAIN = 128   //一步步炸弹火车
        const val AI_EVENT_TYPE_SHOOT_PLANE = 129 //飞机

        const val AI_EVENT_HIGH_SINGLE_CHOICE_QUESTION = 131 //高端选择题
        const val AI_EVENT_HIGH_DRAG_AND_DROP_QUESTION = 132 //高端拖拽
        const val AI_EVENT_HIGH_DISPLAY_SKILL_QUESTION = 133 //高端技能展示
        const val AI_EVENT_HIGH_FIXED_FRAME_QUESTION = 134 //高端定格/暂停
    }
    /**
     * Wall-clock millis of the last update that passed the throttle, compared against
     * THROTTLE_TIME.
     */
    private var checkIntereactOnceTime = 0L
    private val THROTTLE_TIME = 300L//300毫秒
    var videoState = MutableLiveData<Boolean>()
    var mediaControllerState = MutableLiveData<Boolean>()
    private var polyvPlayer: BasePolyvMediaControl? = null

    private val TAG = javaClass.simpleName
    var aiInteractiveStatus = MutableLiveData<AiInteractiveBean>()
    var countDownTime = MutableLiveData<Long>()
    /**
     * Created with the no-argument constructor, so it runs its callbacks on the looper of the
     * thread that builds the view model.
     */
    val timeHandler = Handler()
    /**
     * Whole seconds left, decremented by countdown; countDownTime is the LiveData copy the UI
     * observes.
     */
    var countdownTime = 0 //倒计时时间
    var isStopTime = true; //停止倒计时
    var isShowFragmenting = false //当前是否有互动在进行中
    var teaControlType = 16//正常页面16
    /**
     * Subtracted from a script's position in getRealInteratPosition before it is matched to a tick
     * keytime.
     */
    var doneBeginTime = 0.0 //转换互动位置
    var isStartInteractive = false //开始互动

    var nowInteractiveScript: InteractiveScript? = null
    private var aliVideoView: AxxMutiVideoPlayer? = null
    var jumpH5 = MutableLiveData<InteractiveScript>()
    var voiceRedPacketH5 = MutableLiveData<InteractiveScript>()
    var shootPlaneH5 = MutableLiveData<InteractiveScript>()
    var superInterativeH5 = MutableLiveData<InteractiveScript>()
    var isShootPlaning = false

    /**
     * 更新当前播放时间
     */
    fun updateCurrentPlayPosition(
        interactiveScriptJs: List<InteractiveScript>?,
        currentPositionMs: Long,
        isVirtualProgress: Boolean,
        aliVideoView: AxxMutiVideoPlayer?,
        playerMediaController: BasePolyvMediaControl?,
        block:((InteractiveScript)->Boolean)? = null
    ) {
        // Calls arriving within 300 ms of the last accepted one are dropped: accepted at 1000, a
        // call at 1250 returns, one at 1300 passes since 300 is not below 300.
        if(System.currentTimeMillis()-checkIntereactOnceTime<THROTTLE_TIME){
            return
        }
        checkIntereactOnceTime = System.currentTimeMillis()
        var checkScriptList: List<InteractiveScript>? = null
        // Only with the multi-video player are scripts narrowed by scriptType, 2 for virtual
        // progress and 1 otherwise. A filter that matches nothing yields an empty list, not null,
        // so the elvis below still passes the empty list.
        if (aliVideoView != null&&interactiveScriptJs!=null) {
           checkScriptList = interactiveScriptJs.filter {
                    if (isVirtualProgress) {
                        return@filter it.scriptType == 2
                    } else {
                        return@filter it.scriptType == 1
                    }
               }
        }
        LogUtil.d("updateCurrentPlayPosition:"+currentPositionMs)
        val event = TickUtil.tickData(checkScriptList?:interactiveScriptJs, currentPositionMs)
        event?.let {
            // A null block accepts every event; a block returning false drops it before any state
            // is touched.
            val eventResult = block?.invoke(it)?:true
            if(!eventResult){
                return@let
            }
            LogUtil.i("$TAG ->updateCurrentPlayPosition ->当前进度：$currentPositionMs ->互动：${JSON.toJSONString(it)}")
            this.aliVideoView = aliVideoView
            this.polyvPlayer = playerMediaController
            // Cleared by the else branch for unlisted types, so only listed types reach the START
            // block below.
            isStartInteractive = true

            when (it.type) {
                AI_EVENT_TYPE_COUNTDOWN -> { //倒计时
                    val duration = it.params?.duration ?: 0.0
                    if (duration <= 0) {
                        ReportLog.timeLine(TAG,"倒计时互动时间为0，不支持")
                        // A non-local return out of the whole method, so a countdown with a
                        // missing or zero duration posts nothing.
                        return
                    }
                }
                AI_EVENT_TYPE_RED_BAG -> {//普通抢红包

                }
                AI_EVENT_TYPE_VOICE_RED_PACKET -> {//语音红包
                    // When canEnter fails here, the script falls through to the common block,
                    // where the same canEnter check fails again and nothing is posted.
                    if (canEnter(it)) {
                        videoState.value = false
                        nowInteractiveScript = it
                        voiceRedPacketH5.postValue(it)
                        return
                    }
                }
                AI_EVENT_TYPE_VOICE ->{//语音互动
                }
                AI_EVENT_TYPE_ANSWER,
                AI_EVENT_TYPE_A_HUNDRED_RESPONSES,
                AI_EVENT_TYPE_SINGLE_STEP_TRAIN -> {//一呼百应互动 or 一步步火车
                    // Only source 1 or 2 goes to the H5 page; any other source falls through to
                    // the START status below. Topic type 0 is refused even then.
                    val isSource = (it.params?.source == 1 || it.params?.source == 2)
                    if (isSource) {
                        val isLiveType = it.params?.topicType == 0
                        if (isLiveType) {
                            ReportLog.timeLine(TAG,"一呼百应互动topicType=0,不支持")
                            return
                        }
                        videoState.value = false
                        nowInteractiveScript = it
                        jumpH5.postValue(it)
                        return
                    }
                }
                AI_EVENT_TYPE_SHOOT_PLANE ->{//飞机
                    if (canEnter(it)) {
                        videoState.value = false
                        nowInteractiveScript = it
                        shootPlaneH5.postValue(it)
                        return
                    }
                }
                AI_EVENT_HIGH_SINGLE_CHOICE_QUESTION,
                AI_EVENT_HIGH_DRAG_AND_DROP_QUESTION,
                AI_EVENT_HIGH_DISPLAY_SKILL_QUESTION -> {//高端类互动
                    if (canEnter(it)) {
                        // postValue here, unlike the direct value assignments in the other
                        // branches, which must run on the main thread.
                        videoState.postValue(false)
                        nowInteractiveScript = it
                        superInterativeH5.postValue(it)
                        return
                    }
                }
                AI_EVENT_HIGH_FIXED_FRAME_QUESTION -> {//高端定格互动
                    // Freeze-frame scripts skip canEnter. The video keeps playing only when pause
                    // is explicitly false; true or null stops it.
                    videoState.postValue(it.pause == false)
                    nowInteractiveScript = it
                    superInterativeH5.postValue(it)
                    return
                }
                AI_EVENT_TYPE_VOICE_ANSWER -> {
                }
                else -> {
                    isStartInteractive = false
                }
            }

            // Reached by countdown with positive duration, red bag, voice, voice answer, and
            // answer-type scripts whose source is not 1 or 2.
            if (isStartInteractive) {
                if (canEnter(it)) {
                    // Parsed as (pause ?: true) == false, so a null pause counts as a pause and
                    // the video is stopped.
                    videoState.value = it.pause?:true == false
                    mediaControllerState.postValue(false)
                    aiInteractiveStatus.postValue(
                        AiInteractiveBean(it.type ?: 0, AiInteractiveStatus.START, it.position)
                    )
                }
            }
        }
    }

    /**
     * Marks a finished interaction: interactFlag becomes "1" for canEnter, and every tick in
     * either player whose key time equals the adjusted position is flagged done. Example: position
     * 65.5, doneBeginTime 5.5 gives 60.0 s, which becomes 60000 ms and matches a tick keyed 60000.
     */
    fun interactDone(it: InteractiveScript?) {
        it?.apply script@{
            interactFlag = "1"
            polyvPlayer?.let {
                it.getSeekBar()?.apply {
                    getmTickDataList()?.let { list ->
                        list.forEach {
                            if (it == null) {
                                // A null tick is skipped; the later ticks and the aliVideoView
                                // list below are still handled.
                                return@forEach
                            }
                            val realInteratPosition =
                                getRealInteratPosition(this@script)
                            // The seconds value is scaled to milliseconds and truncated to Int
                            // before an exact equality test with the keyframe time.
                            if ((realInteratPosition * 1000).toInt()
                                == (it.tag as PolyvVideoVO.Videokeyframe).keytime
                            ) {
                                it.isDone = true
                            }
                        }
                    }
                }
            }
            aliVideoView?.let {
                it.playerMediaController?.let {
                    it.getTickDataList()?.forEach {
                        // this is the script receiver of the outer apply, not the tick bound to
                        // it.
                        val realInteratPosition = getRealInteratPosition(this)
                        if ((realInteratPosition * 1000).toInt() == it.keyTime) {
                            it.isDone = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false for countdown, random-question and cosplay scripts without a positive
     * duration. It also returns false for the five answer-style types when source is 1 and
     * topicType is 0. Every other script passes.
     */
    fun checkEventCorrect(eventJs: InteractiveScript): Boolean {
        when (eventJs.type) {
            AI_EVENT_TYPE_COUNTDOWN,
            AI_EVENT_TYPE_RANDOM_QUESTION,
            AI_EVENT_TYPE_COSPLAY -> {
                val duration = eventJs.params?.duration ?: 0.0
                if (duration <= 0) {
                    return false
                }
            }
        }

        when (eventJs.type) {
            AI_EVENT_TYPE_ANSWER,
            AI_EVENT_TYPE_A_HUNDRED_RESPONSES,
            AI_EVENT_TYPE_SINGLE_QUESTION_ANSWER,
            AI_EVENT_TYPE_ORDINARY_GROUP_PK,
            AI_EVENT_TYPE_THINK_TWICE_BEFORE_ANSWER -> {
                if (eventJs.params?.source == 1 && eventJs.params?.topicType == 0) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * 转化为实际运行的播放时间
     */
    private fun getRealInteratPosition(it: InteractiveScript): Double {
        //(播放时间-已交互的时间)
        return it.position - doneBeginTime
    }

    /**
     * 互斥互动是否可以进入
     */
    private fun canEnter(bean: InteractiveScript): Boolean {
        // A skipped script is refused regardless of type or flag.
        if (bean.skip) {
            return false
        }
        if (bean.type == AiInteractiveViewModel.AI_EVENT_TYPE_ANSWER ||
            bean.type == AiInteractiveViewModel.AI_EVENT_TYPE_COUNTDOWN ||
            bean.type == AiInteractiveViewModel.AI_EVENT_TYPE_VOICE ||
            bean.type == AiInteractiveViewModel.AI_EVENT_TYPE_A_HUNDRED_RESPONSES ||
            bean.type == AI_EVENT_HIGH_SINGLE_CHOICE_QUESTION ||
            bean.type == AI_EVENT_HIGH_DRAG_AND_DROP_QUESTION ||
            bean.type == AI_EVENT_HIGH_DISPLAY_SKILL_QUESTION
        ) {
            // These types may run again even after interactDone has flagged them.
            return true;
        } else {
            // Every other type runs only until interactDone sets its flag to "1".
            return !TextUtils.equals(bean.interactFlag, "1");
        }
    }

    //******************************倒计时*****************************************************/
    /**
     * 开始倒计时
     */
    fun startCountdown(interactiveCountdownTime: Int) {
        // The first tick fires one second later; starting at 3 posts 2, 1 and 0 at one, two and
        // three seconds.
        countdownTime = interactiveCountdownTime
        isStopTime = false
        timeHandler.postDelayed(timeRunnable, 1000L)
    }

    /**
     * 倒计时
     */
    private val timeRunnable =  Runnable{
        countdown()
    }
    private fun countdown() {
        if (isStopTime) {
            return
        }
        countdownTime -= 1
        // At zero the counter is clamped, 0 is posted once and no further tick is scheduled, so
        // the loop ends by itself.
        if (countdownTime <= 0) {
            countdownTime = 0
            countDownTime.postValue(0L)
        } else {
            countDownTime.postValue(countdownTime.toLong())
            timeHandler.postDelayed(timeRunnable, 1000L)
        }
    }

    /**
     * 暂停倒计时
     */
    fun pauseCountdown() {
        // The pending tick is removed; resumeCountdown schedules a new one.
        isStopTime = true
        timeHandler.removeCallbacks(timeRunnable)
    }

    /**
     * 继续倒计时
     */
    fun resumeCountdown() {
        // Resumes only from a stopped state, so calling it while running does not queue a second
        // tick chain.
        if (isStopTime) {
            isStopTime = false
            timeHandler.postDelayed(timeRunnable, 1000L)
        }
    }

    /**
     * 停止倒计时
     */
    fun clearCountdown() {
        // Removes every pending callback on this handler; isStopTime is left unchanged.
        timeHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Drops the player references taken in updateCurrentPlayPosition, so a later interactDone
     * marks no ticks.
     */
    fun release() {
        clearCountdown()
        polyvPlayer = null
        aliVideoView = null
    }

}
