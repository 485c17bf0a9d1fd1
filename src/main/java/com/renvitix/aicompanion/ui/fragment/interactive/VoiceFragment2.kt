/*
 * Runs one voice-answer step of an interactive session: it starts the speech evaluation engine,
 * shows the prompt (or a half-height panel when the script hides the voice bar), lets the user tap
 * to record and tap again to stop, and shows score feedback before submitting. Taps go through
 * performClick, whose action depends on currentOptStatus. engineRecord starts either a word
 * evaluation (coreType 1) or a sentence evaluation, and the engine callbacks, moved to the UI
 * thread, drive displayViewByRecordStatus and requestSubmit. The fields score, audioUrl, startTime
 * and knock gather the answer that doSubmit sends. Animators started here are collected in
 * mAnimList, so onDestroy can cancel them together with the timer, pending handler messages and
 * the engine.
 */
package com.renvitix.aicompanion.ui.fragment.interactive

import android.animation.Animator
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintProperties

import com.alibaba.fastjson.JSON
import com.renvitix.aicompanion.R
import com.renvitix.aicompanion.databinding.AicompanionFragmentInteractiveVoice2Binding
import com.renvitix.aicompanion.entity.AiSubmitResult
import com.renvitix.axxkibana.init.ReportLog
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.soldador.baselib.util.AxxUtil
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil
import com.solvadex.base.log.LogUtil
import com.solvadex.utils.DateUtil
import com.brararel.util.SoundPoolUtil
import com.brararel.util.alphaIn
import com.brararel.util.animaClickWithStartAction
import com.brararel.util.animateBottomIn
import com.brararel.util.animateBottomOut
import com.brararel.util.animateBottomScaleIn
import com.brararel.util.animateBottomScaleOut
import com.brararel.util.animateBreathe
import com.brararel.util.animateSpread
import com.brararel.util.animateVoiceWorld
import com.brararel.util.changeViewSize
import com.brararel.util.containerScaleAnim
import com.brararel.util.containerShake
import com.brararel.util.loadLocalImage
import com.brararel.util.safeException
import com.brararel.util.safeMethod
import com.brararel.util.showToastBySys
import com.brararel.util.strokeWidth
import com.brararel.util.typeFaceByMontserrat

import org.libpag.PAGFile

class VoiceFragment2 : InteractiveBaseFragment() {

    private lateinit var binding: AicompanionFragmentInteractiveVoice2Binding
    /**
     * The four status values form the state kept in currentOptStatus: 0 waits for the first tap, 1
     * is recording, 2 is uploading, and 3 means an attempt's score is being shown. Only
     * displayViewByRecordStatus changes currentOptStatus after construction.
     */
    private var WAITINFG_FOR_EVALUATION = 0
    private val EVALUATING = 1
    private val UPLOADING_DATA = 2
    private val EVALUATION_COMPLETED = 3
    private var currentOptStatus = WAITINFG_FOR_EVALUATION


    /**
     * This is the score that gets submitted. In word mode it keeps the highest score among
     * completed attempts. In sentence mode the final engine result overwrites it.
     */
    private var score: Int = 0
    private var startTime: Long? = null //答题开始时间戳
    /**
     * This comes from the engine's final result (code 1). It stays empty unless such a result
     * arrived, for example when the second failure submits instead.
     */
    private var audioUrl: String = ""
    //失败次数
    private var evaluationFailCount = 0
    /**
     * In word mode this counts code 3 results since the latest recording start. In sentence mode
     * it is fixed at 1. doSubmit sends 1 when it is 0.
     */
    private var knock = 0 //敲击次数
    /**
     * voiceCountDown starts this once the entrance animation hands over. It is cancelled on upload
     * and in onDestroy.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * Every animator added here gets its listeners removed and is cancelled in onDestroy. The list
     * is never cleared while the fragment lives.
     */
    private val mAnimList = ArrayList<Animator>()

    /**
     * This becomes true after the first tip hides, which blocks every later tip; see showTips.
     */
    var isShowTips = false

    override fun initView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Other members reach views only through binding, so they assume initView has already run.
        binding = AicompanionFragmentInteractiveVoice2Binding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Engine start codes 0 and 1 are accepted. Any other code shows the message as a toast and
        // closes the interactive step.
        ChivoxManagerUtil.initAIEngine(object : ChivoxManagerUtil.OnCreateStatusCallback {
            override fun onCallBack(code: Int, message: String?) {
                if (code != 0 && code != 1) { //启动失败
                    showToastBySys("语音评测启动失败：$message")
                    closeInteractive()
                }
            }
        })
        // Answer timing starts when the view is created, not when recording begins, so the
        // entrance animation and any waiting time count toward it.
        startTime = System.currentTimeMillis()
        //展示录音视图
        if (isShowVoiceContent) {
            // In full mode the background is full and the prompt box is visible. Its text is the
            // expected word for coreType 1, otherwise the sentence, and both the box and the guide
            // text start recording on tap.
            binding.rootView?.setBackgroundResource(R.drawable.aicompanion_voice_record_bg_full)
            binding.voiceView2.constrainVoiceView?.visibility = View.VISIBLE
            binding.voiceView2.tvVoiceContent?.typeFaceByMontserrat()
            binding.voiceView2.tvVoiceContent?.text = if (isWord()) {
                interactiveScript?.params?.correctAnswer ?: ""
            } else {
                interactiveScript?.params?.sentence ?: ""
            }
            //发音区按钮点击
            binding.voiceView2.constrainVoiceView?.animaClickWithStartAction { performClick() }
            binding.voiceView2.tvGuide?.animaClickWithStartAction { performClick() }
        } else {
            // Half mode hides the prompt box and leaves only the guide text as a tap target.
            binding.rootView?.setBackgroundResource(R.drawable.aicompanion_voice_record_bg_half)
            binding.voiceView2.constrainVoiceView?.visibility = View.GONE
            binding.voiceView2.tvGuide?.animaClickWithStartAction { performClick() }
        }
        //展示视图动画
        binding.rootView?.post {
            // Posting to the root view queues the entrance animation behind the current UI work.
            // afterVoiceViewIn is handed to animateBottomScaleIn, so the countdown and guide only
            // appear through that call. If constrainVoiceView is null, they never start.
            binding.voiceView2.constrainVoiceView?.let {
                it.animateBottomScaleIn(600f, ::afterVoiceViewIn)?.let { anim ->
                    mAnimList.add(anim)
                }
            }

        }
    }

    /**
     * This is true only when the script's isShowVoiceBar is exactly true. Missing params or a null
     * flag count as false.
     */
    private val isShowVoiceContent: Boolean get() = interactiveScript?.params?.isShowVoiceBar == true

    private fun afterVoiceViewIn() {
        // The countdown starts here, before the user taps, so the time limit runs from the end of
        // the entrance animation rather than from the start of recording.
        voiceCountDown() //录音倒计时
        //展示引导
        displayViewByRecordStatus(WAITINFG_FOR_EVALUATION)
        binding.voiceView2.tvGuide?.let { guide ->
            guide.visibility = View.VISIBLE
            mAnimList.add(guide.alphaIn(200))
        }
        //倒计时框入场
        binding.voiceView2.tvTimer?.let { timer ->
            timer.visibility = View.VISIBLE
            mAnimList.add(timer.alphaIn(200))
        }
    }

    /**
     * Every tap first hides the hand hint. In the waiting state it asks for audio permission
     * before actionRecord. While recording or showing a result it stops the engine, and during
     * upload it only shows a toast.
     */
    private fun performClick() {
        binding.voiceView2.pagHandClick?.stop()
        binding.voiceView2.pagHandClick?.visibility = View.GONE
        SoundPoolUtil.playSound("audio/voice_click.mp3", false)
        when (currentOptStatus) {
            WAITINFG_FOR_EVALUATION -> buildAudioPermiss { actionRecord() }
            EVALUATING, EVALUATION_COMPLETED -> stopRecord()
            UPLOADING_DATA -> showToastBySys("正在数据传输中，请稍后")
        }
    }

    /**
     * This runs only when the script has params. A knock of 0 is sent as 1, for example a word
     * answer submitted after failures with no code 3 result.
     */
    override fun doSubmit() {
        interactiveScript?.params?.let {
            aiVideosViewModel.requestSubmitAnswer(
                interactiveScript,
                audioUrl,
                score,
                startTime,
                System.currentTimeMillis(),
                if (knock == 0) 1 else knock
            )
        }
    }


    /**
     * Taps outside the waiting state are only logged. Recording starts only when guideView reports
     * animStatus false, so a null guideView also blocks it.
     */
    fun actionRecord() {
        if (currentOptStatus != WAITINFG_FOR_EVALUATION) {
            LogUtil.e("VoiceFragment ->状态：$currentOptStatus")
            return
        }
        if (binding.voiceView2.guideView?.animStatus == false) {
            engineRecord() //启动语音识别
            displayViewByRecordStatus(EVALUATING) //显示动画
            binding.voiceView2.guideView?.animateIn {}
        }
    }

    /**
     * Word mode evaluates the doubled reference word with content type 0. Sentence mode evaluates
     * the script sentence with content type 9. Each callback runs on the UI thread and does
     * nothing when the activity is gone or responseContent is null.
     */
    private fun engineRecord() {
        if (isWord()) {
            // knock restarts at 0 on every recording start, including the restart from showAgain.
            // score keeps its highest value across restarts.
            knock = 0
            ChivoxManagerUtil
                .startRecordByEnSentPron(
                    ChivoxManagerUtil.EvaluationContent(0, doubleRefWorld(), false),
                    object : ChivoxManagerUtil.OnStartRecordStatusCallback {
                        override fun onCallBack(responseContent: ChivoxManagerUtil.ResponseContent?) {
                            LogUtil.i(TAG + " --->recordStartByEnSentPron --->onCallBack: " + JSON.toJSONString(responseContent))
                            activity?.runOnUiThread {
                                responseContent?.apply {
                                    when (code) {
                                        // Codes 0, 1008, 1009 and 1010 count as failures. The
                                        // first one (evaluationFailCount becomes 1) retries
                                        // through showAgain. The second (count 2) submits whatever
                                        // score and audioUrl are held.
                                        0, 1008, 1009, 1010 -> { // 失败
                                            showTips(this.message)
                                            evaluationFailCount++
                                            if(evaluationFailCount<2 ) {
                                                showAgain()
                                            } else{
                                                requestSubmit()
                                            }
                                        }
                                        // Code 1 carries the final audio URL. The state moves to
                                        // uploading, which also cancels the countdown, and then
                                        // the answer is submitted.
                                        1 -> {
                                            ReportLog.safeMethod(TAG, "recordStartByEnSentPron", "onCallBack: " + JSON.toJSONString(responseContent))
                                            this@VoiceFragment2.audioUrl = this.audioUrl ?: ""
                                            // 切换至数据传输中状态
                                            displayViewByRecordStatus(UPLOADING_DATA)
                                            requestSubmit()
                                        }
                                        2 -> {

                                        }
                                        3 -> { // 评测完成

                                            // Only a higher score replaces the stored one: results
                                            // 60, then 85, then 70 leave 85. The display still
                                            // uses this attempt's own score, so the feedback can
                                            // show 70 while 85 is submitted.
                                            if ((this.score ?: 0) > this@VoiceFragment2.score) this@VoiceFragment2.score =
                                                responseContent.score ?: 0
                                            // Each completed evaluation adds one knock. The result
                                            // state then plays the feedback, which in prompt mode
                                            // later switches the view back to the recording look.
                                            this@VoiceFragment2.knock += 1
                                            displayViewByRecordStatus(
                                                EVALUATION_COMPLETED,
                                                this.score ?: 0
                                            )
                                        }
                                        1007 -> {
                                        }
                                        // Codes 1011, 1001 and 1002 only show the message and
                                        // leave the state and fail count unchanged. Any code not
                                        // listed is reported through ReportLog.
                                        1011 -> {
                                            showTips(responseContent.message)
                                        }
                                        1001, 1002 -> {
                                            showTips(this.message)
                                        }
                                        else -> ReportLog.safeException(TAG, JSON.toJSONString(responseContent))
                                    }
                                }
                            }
                        }
                    }
                )
        } else {
            LogUtil.e(" --->startRecord --->")
            // Sentence mode always submits a knock of 1. Its callback has no code 3 case, so a 3
            // here falls to the reporting branch.
            knock = 1
            ChivoxManagerUtil
                .startRecord(
                    ChivoxManagerUtil.EvaluationContent(9, interactiveScript?.params?.sentence ?: "", false),
                    object : ChivoxManagerUtil.OnStartRecordStatusCallback {
                        override fun onCallBack(responseContent: ChivoxManagerUtil.ResponseContent?) {
                            LogUtil.e(TAG + " --->startRecord --->onCallBack: " + JSON.toJSONString(responseContent))
                            activity?.runOnUiThread {
                                responseContent?.apply {
                                    when (code) {
                                        0, 1008, 1009, 1010 -> { // 失败
                                            showTips(this.message)
                                            evaluationFailCount++
                                            if(evaluationFailCount<2 ) {
                                                showAgain()
                                            } else{
                                                requestSubmit()
                                            }
                                        }
                                        1 -> {
                                            ReportLog.safeMethod(TAG, "startRecord", "onCallBack: " + JSON.toJSONString(responseContent))
                                            // Unlike word mode, score takes the final result
                                            // directly, or 0 when the engine sends none.
                                            this@VoiceFragment2.score = this.score ?: 0
                                            this@VoiceFragment2.audioUrl = this.audioUrl ?: ""
                                            // 切换至数据传输中状态
                                            displayViewByRecordStatus(UPLOADING_DATA)
                                            requestSubmit()
                                        }
                                        2 -> {

                                        }
                                        1007 -> {
                                        }
                                        1011 -> {
                                            showTips(responseContent.message)
                                        }
                                        1001, 1002 -> {
                                            showTips(this.message)
                                        }
                                        else -> ReportLog.safeException(TAG, JSON.toJSONString(responseContent))
                                    }
                                }
                            }
                        }
                    }
                )
        }
    }

    /**
     * The correct answer is repeated with a space, so "cat" becomes "cat cat". A null or blank
     * answer gives an empty reference. The plain let, rather than ?.let, leaves null handling to
     * isNullOrBlank.
     */
    private fun doubleRefWorld() =
        (interactiveScript?.params?.correctAnswer.let {
            if (!it.isNullOrBlank()) "$it $it" else ""
        })

    // 倒计时
    private fun voiceCountDown() {
        // A missing expectCountTime falls back to 10 seconds. toLong truncates any Number, so 7.9
        // gives 7 seconds.
        val expectCountTime: Number = interactiveScript?.params?.expectCountTime ?: 10
        // Cancelling a previous timer keeps two countdowns from writing into the same label.
        countDownTimer?.cancel()
        binding.voiceView2.tvTimer?.visibility = View.VISIBLE
        // With 10 seconds, ticks start at about 10000 ms and show "00:10", "00:09" and so on. A
        // tick under 1000 ms hides the label instead of showing "00:00".
        countDownTimer = object : CountDownTimer(expectCountTime.toLong() * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (millisUntilFinished >= 1000) {
                    binding.voiceView2.tvTimer?.text = DateUtil.longToString(millisUntilFinished, "mm:ss")
                } else {
                    binding.voiceView2.tvTimer?.visibility = View.GONE
                }
            }

            override fun onFinish() {
                // When time runs out the engine is stopped whatever the current state, including
                // the waiting state when the user never tapped.
                stopRecord()
            }
        }.start()
    }

    private fun stopRecord() {
        LogUtil.e(" --->stopRecord --->")
        ChivoxManagerUtil.stopRecord(object : ChivoxManagerUtil.OnStopRecordStatusCallback {
            override fun onCallBack(code: Int, message: String?) {
                LogUtil.e(TAG + " --->stopRecord --->onCallBack: " + JSON.toJSONString(code.toString() + " ," + message))
                activity?.runOnUiThread {
                    when (code) {
                        // Codes 1002 and 1003 switch to uploading and submit with the current
                        // score and audioUrl. Code 1 does nothing in this callback, and any other
                        // code shows its message as a toast.
                        1002, 1003 -> {
                            activity?.runOnUiThread {
                                audioUrl = audioUrl ?: ""
                                // 切换至数据传输中状态
                                displayViewByRecordStatus(UPLOADING_DATA)
                                requestSubmit()
                            }
                        }
                        1 -> {
                        }
                        else -> showToastBySys(message)
                    }
                }

            }
        })
    }

    /**
     * 是否是单词评测
     */
    private fun isWord() = interactiveScript?.params?.coreType == 1



    /**
     * This plays the feedback for one completed attempt: the prompt text animation when the prompt
     * is shown, then the score sliding in. The displayed number is the argument, the attempt's own
     * score, while the guard reads the stored best score.
     */
    private fun enSentPronCompleteAnim(score: Int?) {
        if (isShowVoiceContent) {
            binding.voiceView2.tvVoiceContent?.let { tv ->
                val anim = tv.animateVoiceWorld()
                mAnimList.add(anim)
            }
        }
        if (this@VoiceFragment2.score >= 0) {
            binding.voiceView2.tvScore?.let { tv ->
                tv.visibility = View.VISIBLE
                tv.typeFaceByMontserrat()
                // This builds text such as "85分", with the number bold and the unit bold at 20 sp
                // (the second setFontSize argument).
                SpanUtils.with(tv).append(score.toString()).setBold()
                    .append("分").setFontSize(20, true).setBold().create()

                // Half a second after the score slides in, prompt mode returns to the recording
                // look (guide text, halo, restored colours) and fades the text in, while half mode
                // hides the prompt box. In both cases the score slides out, and a tap in either
                // resulting state stops the engine.
                val anim = tv.animateBottomIn(80f) {
                    mHandler?.postDelayed({
                        //切换动画准备入场的元素
                        if (isShowVoiceContent) {
                            displayViewByRecordStatus(EVALUATING)
                            binding.voiceView2.tvVoiceContent?.alphaIn(100)?.also { anim ->
                                mAnimList.add(anim)
                            }
                        } else {
                            binding.voiceView2.constrainVoiceView?.visibility = View.GONE
                        }
                        //上一次的元素动画退出
                        val anim2 = tv.animateBottomOut(-80f)
                        mAnimList.add(anim2)
                    }, 500)
                }
                mAnimList.add(anim)
            }
        }
    }

    /**
     * 根据结果更改显示效果
     */
    private fun displayViewByRecordStatus(status: Int, score: Int? = 0) {
        // currentOptStatus is set before any view change, so performClick sees the new state even
        // while visuals are still animating. The score argument matters only for the result state.
        this@VoiceFragment2.currentOptStatus = status
        when (status) {
            WAITINFG_FOR_EVALUATION -> {
                binding.voiceView2.tvGuide?.text = "点击开始"
                binding.voiceView2.ivVoiceContentBorder?.setVisibility(View.GONE)
                binding.voiceView2.ivVoiceContentCircle?.setVisibility(View.GONE)
                binding.voiceView2.ivVoiceContentContainer?.containerScaleAnim(true, 1.0f, 1.02f, 1.0f)?.also { mAnimList.add(it) }
                binding.voiceView2.tvTimer?.let { tv ->
                    val expectCountTime: Number = interactiveScript?.params?.expectCountTime ?: 10
                    // The waiting label shows the full time before the countdown ticks, for
                    // example "00:10" for 10 seconds.
                    tv.text = DateUtil.longToString(expectCountTime.toLong() * 1000, "mm:ss")
                }

                // 语音试题显示动态的手指在上面点击
                if (isShowVoiceContent) {
                    // After 500 ms the looping hand hint (repeat count -1) appears over the
                    // prompt. It is posted on the view rather than on mHandler.
                    binding.voiceView2.pagHandClick?.let { pagHandClick ->
                        pagHandClick.postDelayed({
                            pagHandClick.visibility = View.VISIBLE
                            pagHandClick.setComposition(PAGFile.Load(AxxUtil.getApp().assets, "pag/pag_voice_hand_click.pag"))
                            pagHandClick.setRepeatCount(-1)
                            pagHandClick.play()
                        }, 500)
                    }
                } else {
                    binding.voiceView2.pagHandClick?.visibility = View.GONE
                }
            }
            EVALUATING -> {
                // The recording look resets the result background, text colour and border. This
                // gives each new attempt a neutral starting look.
                binding.voiceView2.tvGuide?.text = "读完，再次点击提交"
                binding.voiceView2.ivVoiceContentContainer?.containerScaleAnim(true, 1.0f, 1.02f, 1.0f)?.also { anim ->
                    mAnimList.add(anim)
                }
                //恢复背景
                binding.voiceView2.ivVoiceContentContainer?.setImageResource(com.renvitix.aicompanion.R.drawable.aicompanion_voice_content_bg)
                if (isShowVoiceContent) {
                    binding.voiceView2.tvVoiceContent?.visibility = View.VISIBLE
                    binding.voiceView2.tvVoiceContent?.setTextColor(Color.parseColor("#583215"))
                }
                binding.voiceView2.ivVoiceContentBorder?.visibility = View.GONE
                //光环
                binding.voiceView2.ivVoiceContentCircle?.let { iv ->
                    iv.visibility = View.VISIBLE
                    iv.loadLocalImage(R.drawable.aicompanion_voice_content_circle)

                    iv.animateBreathe(2000, true).also { anim ->
                        mAnimList.add(anim)
                    }
                }
            }
            EVALUATION_COMPLETED -> {
                // Half mode first turns the prompt area into a compact score box.
                if (!isShowVoiceContent) displayNoContentRecordResult()
                binding.voiceView2.tvScore?.let { tv -> tv.strokeWidth(1f) }

                // Scores above 75 count as correct. For example, 76 gets the right sound, green
                // text and right border, but no figure animation, which starts at 80. A score of
                // 75 or less gets the wrong sound, red text and a shake.
                if ((score ?: 0) > 75) {
                    SoundPoolUtil.playSound("audio/voice_right.mp3", false)

                    //背景视图
                    if (isShowVoiceContent) {
                        binding.voiceView2.ivVoiceContentContainer?.setImageResource(com.renvitix.aicompanion.R.drawable.aicompanion_voice_content_bg_right)
                    }
                    binding.voiceView2.ivVoiceContentContainer?.containerScaleAnim(true, 1.0f, 1.02f, 1.0f)?.also { anim ->
                        mAnimList.add(anim)
                    }
                    //文本颜色
                    if (isShowVoiceContent) {
                        binding.voiceView2.tvVoiceContent?.setTextColor(Color.parseColor("#06C270"))
                    }
                    //边框
                    binding.voiceView2.ivVoiceContentBorder?.let { iv ->
                        iv.visibility = View.VISIBLE
                        iv.loadLocalImage(R.drawable.aicompanion_voice_bborder_result_right)
                    }
                    //背光
                    binding.voiceView2.ivVoiceContentCircle?.let { iv ->
                        iv.loadLocalImage(R.drawable.aicompanion_voice_content_circle__right)
                    }
                    //小人
                    if ((score ?: 0) >= 80) {
                        binding.voiceView2.pagRight?.let { pag ->
                            pag.visibility = View.VISIBLE
                            pag.play()
                        }
                    } else {
                        binding.voiceView2.pagRight?.visibility = View.GONE
                    }
                    //分数文本颜色
                    binding.voiceView2.tvScore?.setTextColor(Color.parseColor("#FF9239"))
                    //边框动画
                    binding.voiceView2.ivVoiceContentBorder?.let { iv ->
                        iv.animateSpread()?.also { anim -> mAnimList.add(anim) }
                    }
                    //背光动画
                    binding.voiceView2.ivVoiceContentCircle?.let { iv ->
                        iv.visibility = View.VISIBLE
                        iv.animateBreathe(2000, false) {}.also { anim -> mAnimList.add(anim) }
                    }

                } else {
                    SoundPoolUtil.playSound("audio/voice_wrong.mp3", false)

                    //背景视图
                    if (isShowVoiceContent) {
                        binding.voiceView2.ivVoiceContentContainer?.setImageResource(com.renvitix.aicompanion.R.drawable.aicompanion_voice_content_bg_wrong)
                    }
                    //分数文本颜色
                    binding.voiceView2.tvScore?.setTextColor(Color.parseColor("#AE45D4"))
                    //文字颜色

                    if (isShowVoiceContent) {
                        binding.voiceView2.tvVoiceContent?.setTextColor(Color.parseColor("#FF5C5C"))
                    }
                    //边框
                    binding.voiceView2.ivVoiceContentBorder?.let { iv ->
                        iv.visibility = View.VISIBLE
                        iv.loadLocalImage(R.drawable.aicompanion_voice_bborder_result_wrong)
                    }
                    //背光
                    binding.voiceView2.ivVoiceContentCircle?.let { iv ->
                        iv.loadLocalImage(R.drawable.aicompanion_voice_content_circle_wrong)
                    }
                    //晃动动画
                    binding.voiceView2.constrainVoiceView?.let { view ->
                        view.containerShake(400)?.also { anim ->
                            mAnimList.add(anim)
                        }
                    }

                }
                // The feedback animation runs for both outcomes, after the colours and images are
                // set.
                enSentPronCompleteAnim(score)
            }

            // Upload cancels the countdown, so its onFinish cannot call stopRecord again during
            // submission.
            UPLOADING_DATA -> {
                binding.voiceView2.tvGuide?.text = "提交中..."
                binding.voiceView2.tvTimer?.visibility = View.GONE
                countDownTimer?.cancel()
            }
        }
    }

    // 显示无试题结果
    private fun displayNoContentRecordResult() {
        // INVISIBLE hides the text but keeps its layout space. The container below is resized to
        // 185 by 78 dp, with 6 dp padding on every side.
        binding.voiceView2.constrainVoiceView?.visibility = View.VISIBLE
        binding.voiceView2.tvVoiceContent?.visibility = View.INVISIBLE
        //视图尺寸恢复
        binding.voiceView2.ivVoiceContentContainer?.let { view ->
            view.changeViewSize(SizeUtils.dp2px(185f), SizeUtils.dp2px(78f))
            binding.voiceView2.ivVoiceContentContainer?.setPadding(
                SizeUtils.dp2px(6f),
                SizeUtils.dp2px(6f),
                SizeUtils.dp2px(6f),
                SizeUtils.dp2px(6f)
            )
            view.loadLocalImage(R.drawable.aicompanion_voice_nocontent_restlt)
        }
        //调整分数位置到装图片的容器内显示
        ConstraintProperties(binding.voiceView2.tvScore).apply {
            removeConstraints(ConstraintProperties.LEFT)
            removeConstraints(ConstraintProperties.RIGHT)
            removeConstraints(ConstraintProperties.TOP)
            removeConstraints(ConstraintProperties.BOTTOM)
            connect(ConstraintProperties.LEFT, R.id.ivVoiceContentContainer, ConstraintProperties.LEFT, 0)
            connect(ConstraintProperties.RIGHT, R.id.ivVoiceContentContainer, ConstraintProperties.RIGHT, 0)
            connect(ConstraintProperties.TOP, R.id.ivVoiceContentContainer, ConstraintProperties.TOP, 0)
            connect(ConstraintProperties.BOTTOM, R.id.ivVoiceContentContainer, ConstraintProperties.BOTTOM, 0)
            apply()
        }
    }


    private fun showTips(tips: String?) {
        // A tip shows only while no earlier tip has been hidden. The first tip hides after 200 ms
        // and sets isShowTips, so every later tip is suppressed. Two calls within those 200 ms
        // both show, and the second replaces the text.
        if (!isShowTips && tips != null) {
            val cslTip = binding.cslTips
            cslTip?.visibility = View.VISIBLE
            binding.tvTips?.text = tips
            mHandler?.postDelayed({
                // If the fragment is detached when the delay ends, the tip stays visible and
                // isShowTips stays false.
                if (isDetached) return@postDelayed
                binding.cslTips?.visibility = View.GONE
                isShowTips = true
            }, 200)
        }
    }

    /**
     * This hides the recording controls with exit animations and shows the result panel. Coins 5,
     * 3, 2 and 1 each pick a result picture. Any other count leaves the picture unchanged, while
     * the text still shows it, such as "+4".
     */
    override fun showScoreResult(result: AiSubmitResult) {
        SoundPoolUtil.playSound("audio/voice_result.mp3", false)
        binding.voiceView2.pagHandClick?.stop()
        binding.voiceView2.pagHandClick?.visibility = View.GONE

        binding.voiceView2.guideView?.animateOut { binding.voiceView2.constraintGuide?.visibility = View.GONE }
        binding.voiceView2.constrainVoiceView?.let { c ->
            c.animateBottomScaleOut(600f) { }.also {
                it?.let { mAnimList.add(it) }
            }
        }
        binding.voiceView2.tvGuide?.let { tv -> tv.animateBottomScaleOut(600f)?.also { mAnimList.add(it) } }
        binding.voiceView2.tvTimer?.let { tv -> tv.animateBottomScaleOut(600f)?.also { mAnimList.add(it) } }

        binding.voiceResult2.answerResultGroup?.visibility = View.VISIBLE
        binding.voiceResult2.llVoiceScore?.visibility = View.VISIBLE
        binding.voiceResult2.tvCoinCount?.text = "+" + result.coins
        when (result.coins) {
            3 -> binding.voiceResult2.ivAnswerResult?.let {
                it.loadLocalImage(
                    R.drawable.aicompanion_view_interactive_voice_result_amazing2
                )
            }
            1 -> binding.voiceResult2.ivAnswerResult?.let {
                it.loadLocalImage(
                    R.drawable.aicompanion_view_interactive_voice_result_fight2
                )
            }
            5 -> binding.voiceResult2.ivAnswerResult?.let {
                it.loadLocalImage(R.drawable.aicompanion_view_interactive_voice_result_excellent2)
            }
            2 -> binding.voiceResult2.ivAnswerResult?.let {
                it.loadLocalImage(
                    R.drawable.aicompanion_view_interactive_voice_result_good2
                )
            }
        }
        //金币动画
        binding.voiceResult2.pagGold?.let { pag ->
            pag.visibility = View.VISIBLE
            // The coin animation starts 400 ms after the panel appears and is posted on the view
            // itself.
            pag.postDelayed({ pag.play() }, 400)
        }
        binding.voiceResult2.motionResult?.transitionToEnd()
    }

    override fun onDestroyView() {
        // guideView is released before the base class tears down the view.
        binding.voiceView2.guideView?.release()
        super.onDestroyView()

    }

    override fun onDestroy() {
        super.onDestroy()
        mAnimList.forEach {
            // Listeners are removed before cancel, so cancelling does not run callbacks that were
            // attached to these animators.
            it.removeAllListeners()
            it.cancel()
        }
        ChivoxManagerUtil.release(null)
        countDownTimer?.cancel()
        // This drops pending runnables on mHandler, such as a showAgain restart, a tip hide or the
        // score exit. Runnables posted through a view's own postDelayed are not in this queue.
        mHandler?.removeCallbacksAndMessages(null)
        countDownTimer = null
    }

    /**
     * After 1100 ms the engine is stopped. Its callback restarts recording whatever the stop code,
     * then switches the state to evaluating.
     */
    private fun showAgain() {
        // The guide shows the retry prompt during the 1100 ms before the engine restarts.
        binding.voiceView2.tvGuide?.text = "try again"
        mHandler?.postDelayed({
            ChivoxManagerUtil.stopRecord(object : ChivoxManagerUtil.OnStopRecordStatusCallback {
                override fun onCallBack(code: Int, message: String?) {
                    activity?.runOnUiThread {
                        this@VoiceFragment2.engineRecord()
                        displayViewByRecordStatus(EVALUATING)
                    }
                }
            })

        }, 1100)
    }


}
