/*
 * Runs a spoken-answer exercise: it starts the speech evaluation engine, records the learner
 * against the script's correct answer and keeps the returned score and audio URL for submission.
 * The field currentOptStatus holds the current step, and handleViewByRecordStatus is the one place
 * that changes it and switches the visible views. A tap calls actionRecord, which starts recording
 * and a timed progress ring whose completion stops the recording. The engine's record callback
 * then either submits or calls showAgain, which restarts recording after two seconds. doSubmit
 * sends score, audioUrl and startTime, and showScoreResult shows the server's coin result.
 */
package com.renvitix.aicompanion.ui.fragment.interactive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.renvitix.aicompanion.R
import com.renvitix.aicompanion.databinding.AicompanionFragmentInteractiveVoiceBinding
import com.renvitix.aicompanion.entity.AiSubmitResult
import com.renvitix.axxkibana.init.ReportLog
import com.soldador.baselib.util.ext.click
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil
import com.solvadex.base.log.LogUtil
import com.solvadex.utils.upload.Upload
import com.brararel.util.loadLocalImage
import com.brararel.util.playAnimSafe
import com.brararel.util.safeException
import com.brararel.util.safeMethod
import com.brararel.util.showToastBySys

class VoiceFragment : InteractiveBaseFragment() {
    lateinit var binding: AicompanionFragmentInteractiveVoiceBinding
    /**
     * This is only ever incremented, and each failure code adds to it as well, so once two
     * failures have built up, every later zero score is submitted instead of retried.
     */
    private var evaluationFailCount: Int = 0

    /**
     * Set when the view is created and sent to requestSubmitAnswer as the start of the answering
     * time.
     */
    private var startTime: Long? = null
    /**
     * Filled from the engine's score on a completed evaluation, with 0 when the engine gives none.
     */
    private var score: Int = 0

    private val EVALUATING: Int = 1
    private val UPLOADING_DATA: Int = 2//上传数据
    private val EVALUATION_COMPLETED: Int = 3//完成评测
    private val SHOW_EVALUATION_RESULT: Int = 4 //展示评测结果
    var WAITINFG_FOR_EVALUATION: Int = 0//等待开始评测
    /**
     * Every tap and every retry checks this against WAITINFG_FOR_EVALUATION (0), so recording only
     * starts from the waiting state.
     */
    private var currentOptStatus: Int = WAITINFG_FOR_EVALUATION

    /**
     * Stays empty until a completed evaluation sets it, and doSubmit sends whatever it holds.
     */
    private var audioUrl: String = ""
    override fun initView(inflater: LayoutInflater, parent: ViewGroup?): View {
        binding = AicompanionFragmentInteractiveVoiceBinding.inflate(inflater, parent, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //检查当前引擎初始化状态
        ChivoxManagerUtil.initAIEngine(object : ChivoxManagerUtil.OnCreateStatusCallback{
            override fun onCallBack(code: Int, message:String?) {
                // Codes 0 and 1 both count as a usable engine; any other code shows the message
                // and closes the interaction.
                if(code != 0 && code != 1){
                    showToastBySys("语音评测启动失败："+message)
                    closeInteractive()
                }
            }
        })
        handleViewByRecordStatus(WAITINFG_FOR_EVALUATION)
        startTime=System.currentTimeMillis()
        initViewListener()
    }

    /**
     * Submits only when the script and its params exist, using the current time as the end of the
     * answering period.
     */
    override fun doSubmit() {
        interactiveScript?.let {
            if (it.params != null) {
                aiVideosViewModel.requestSubmitAnswer(interactiveScript!!, audioUrl, score, startTime, System.currentTimeMillis())
            }
        }

    }

    private fun initViewListener() {
        binding.aistudyRecord.click {
            // While busy, a tap does not start a new recording; it only sets the ring progress to
            // 360.
            if (currentOptStatus != WAITINFG_FOR_EVALUATION) {
                binding.vpvProgress.setCurrentProgress(360);
                return@click
            }
            buildAudioPermiss {
                actionRecord()
            }
        }
    }


    /**
     * The status guard below also covers the automatic call from showAgain, which resets the
     * status to waiting before calling here.
     */
    fun actionRecord(){
        //当前状态不是等待评测时  不能操作
        if (currentOptStatus != WAITINFG_FOR_EVALUATION) {
            LogUtil.e("VoiceFragment ->状态：${currentOptStatus}")
            return
        }

        // The status is switched before startRecord so a second tap is rejected by the guard while
        // this recording runs.
        handleViewByRecordStatus(EVALUATING)

        //开始录制
        ChivoxManagerUtil.startRecord(ChivoxManagerUtil.EvaluationContent(getType(),interactiveScript?.params?.correctAnswer?:"") , object : ChivoxManagerUtil.OnStartRecordStatusCallback{
            override fun onCallBack(
                responseContent: ChivoxManagerUtil.ResponseContent?
            ) {
                // Results are posted to the UI thread before views or fields change; if the
                // fragment has no activity, the result is dropped.
                activity?.runOnUiThread {
                    responseContent?.let {
                        when (responseContent.code) {
                            1//录音评测完成
                            -> {
                                ReportLog.safeMethod(TAG, "startRecord", "onCallBack: "+ JSON.toJSONString(responseContent))
                                score = responseContent.score ?: 0
                                // A zero score is retried once and then submitted anyway: the
                                // first zero makes the count 1 and calls showAgain, and the second
                                // makes it 2 and submits.
                                if (responseContent.score == 0) {
                                    evaluationFailCount++
                                    if (evaluationFailCount >= 2) {
                                        handleViewByRecordStatus(UPLOADING_DATA)
                                        audioUrl = responseContent.audioUrl ?: ""
                                        requestSubmit()
                                    } else {
                                        showAgain()
                                    }
                                } else {
                                    handleViewByRecordStatus(UPLOADING_DATA)
                                    audioUrl = responseContent.audioUrl ?: ""
                                    requestSubmit()
                                }
                            }
                            // These codes show the engine message and always retry through
                            // showAgain, whatever the count, while still adding to the shared
                            // failure count.
                            0, 1008, 1009, 1010 -> {
                                showTips(responseContent.message)
                                evaluationFailCount++
                                LogUtil.i("VoiceFragment resultScore?.status==0 ->${evaluationFailCount}")
                                showAgain()
                            }
                            // These codes return to waiting without an automatic retry, so the
                            // learner has to tap again.
                            1001, 1002 -> {
                                showTips(responseContent.message)
                                handleViewByRecordStatus(WAITINFG_FOR_EVALUATION)
                            }
                            // This code only shows the tip and leaves the status as it is.
                            1011 -> {
                                showTips(responseContent.message)
                            }
                            else->{
                                // Unlisted codes are only reported to the log service, and the
                                // status is left unchanged.
                                ReportLog.safeException(TAG, JSON.toJSONString(responseContent))
                            }
                        }
                    }
                }
            }
        })
        //UI相关处理
        binding.vpvProgress.start({
            // Runs when the ring's timed run ends; the duration passed below is 4500 ms when
            // coreType is 1 and 9500 ms otherwise.
            if (binding.vpvProgress != null && binding.vpvProgress.isDone) {//当圆环动画完成后  ，停止录制
                ChivoxManagerUtil.stopRecord(object : ChivoxManagerUtil.OnStopRecordStatusCallback {
                    override fun onCallBack(code: Int, message: String?) {
                            activity?.runOnUiThread {
                                // Stop codes 1, 1002 and 1003 release the ring and return to
                                // waiting; any other code only shows a toast and leaves the status
                                // at evaluating.
                                when (code) {
                                    1 -> {
                                        binding.vpvProgress?.release()
                                        handleViewByRecordStatus(WAITINFG_FOR_EVALUATION)
                                    }
                                    1002, 1003 ->
                                    {
                                        binding.vpvProgress?.release()
                                        handleViewByRecordStatus(WAITINFG_FOR_EVALUATION)
                                    }
                                    else -> {
                                        showToastBySys(message)
                                    }
                                }
                            }
                    }
                })
            }
        }, (if (interactiveScript?.params?.coreType == 1) 4500 else 9500))
    }

    fun upload(responseContent: ChivoxManagerUtil.ResponseContent) {
        // Sends the file at responseContent.filePath using the view model's token; the listener's
        // callbacks do nothing, so no outcome is recorded here.
        Upload.upload(0, aiVideosViewModel.token, responseContent.filePath, false, false, object : Upload.UploadListener {
            override fun uploadError() {}

            override fun uploadSuccess(vararg url: String?) {}
        })
    }

    /**
     * A coreType of 1 maps to engine type 8; any other value, including a missing script or
     * params, maps to 9.
     */
    fun getType(): Int {
        return if (interactiveScript?.params?.coreType == 1) {
            8
        } else {
            9
        }
    }

    fun handleViewByRecordStatus(status: Int) {
        // The status is stored before any view is touched, so the guards see the new step even if
        // some views are absent.
        currentOptStatus = status
        if (status == WAITINFG_FOR_EVALUATION) {//等待评测开始
            binding.aistudyRecord?.visibility = View.VISIBLE
            binding.voiceResult?.answerResultGroup?.visibility = View.GONE

            binding.ivRecord?.visibility = View.VISIBLE
            binding.lottieView?.visibility = View.GONE
            binding.ivRecord?.loadLocalImage(R.drawable.aicompanion_icon_voice_startrecord)
            binding.lottieView?.progress = 0f

            binding.uploadProgress?.visibility = View.GONE
        } else if (status == EVALUATING) {//评测中
            binding.aistudyRecord?.visibility = View.VISIBLE
            binding.voiceResult?.answerResultGroup?.visibility = View.GONE

            binding.ivRecord?.visibility = View.GONE
            binding.lottieView?.visibility = View.VISIBLE
            binding.lottieView?.progress = 0f
            binding.lottieView?.playAnimSafe()
            binding.uploadProgress?.visibility = View.GONE
        } else if (status == UPLOADING_DATA) {//上传数据
            binding.aistudyRecord?.visibility = View.VISIBLE
            binding.voiceResult?.answerResultGroup?.visibility = View.GONE

            binding.ivRecord?.visibility = View.GONE
            binding.lottieView?.visibility = View.VISIBLE
            binding.uploadProgress?.visibility = View.VISIBLE
        } else if (status == EVALUATION_COMPLETED) {
            binding.aistudyRecord?.visibility = View.VISIBLE
            binding.voiceResult?.answerResultGroup?.visibility = View.GONE

            binding.ivRecord?.visibility = View.GONE
            binding.lottieView?.visibility = View.VISIBLE
            binding.lottieView?.pauseAnimation()
            binding.uploadProgress?.visibility = View.GONE
        } else if (status == SHOW_EVALUATION_RESULT) {//展示结果
            binding.aistudyRecord?.visibility = View.GONE
            binding.voiceResult?.answerResultGroup?.visibility = View.VISIBLE
            binding.uploadProgress?.visibility = View.GONE
        }
    }


    /**
     * A null tip does nothing; otherwise the tip hides after 3000 ms unless the fragment has been
     * detached by then.
     */
    private fun showTips(tips: String?) {
        tips?.let {
            binding?.cslTips?.visibility = View.VISIBLE
            binding?.tvTips?.text = tips
            mHandler?.postDelayed({
                if (isDetached) return@postDelayed
                binding.cslTips?.visibility = View.GONE
            }, 3000)
        }
    }

    /**
     * The coin count picks the image: 0 or 1 gives sorry, 2 ok, 3 good and 4 excellent; any other
     * value keeps the current image, while the "+n" text is always set.
     */
    override fun showScoreResult(result: AiSubmitResult) {
        handleViewByRecordStatus(SHOW_EVALUATION_RESULT)
        binding.voiceResult?.answerResultGroup?.visibility=View.VISIBLE
        binding.voiceResult?.llVoiceScore?.visibility=View.VISIBLE
        binding.voiceResult?.tvCoinCount?.text="+"+result.coins
        when(result.coins){
            0,1->{
                binding.voiceResult?.ivAnswerResult?.loadLocalImage(R.drawable.aicompanion_view_interactive_voice_result_sorry)
            }
            2->{
                binding.voiceResult?.ivAnswerResult?.loadLocalImage(R.drawable.aicompanion_view_interactive_voice_result_ok)
            }
            3->{
                binding.voiceResult?.ivAnswerResult?.loadLocalImage(R.drawable.aicompanion_view_interactive_voice_result_good)
            }
            4->{
                binding.voiceResult?.ivAnswerResult?.loadLocalImage(R.drawable.aicompanion_view_interactive_voice_result_excellent)
            }
        }
    }

    /**
     * Releases the engine when the fragment is destroyed, with no callback.
     */
    override fun onDestroy() {
        super.onDestroy()
        ChivoxManagerUtil.release(null);
    }


    /**
     * Shows the try-again image with the score row hidden, and after 2000 ms resets to waiting,
     * releases the ring and starts recording again without a tap.
     */
    private fun showAgain() {
        binding.voiceResult?.answerResultGroup?.visibility=View.VISIBLE
        binding.voiceResult?.llVoiceScore?.visibility=View.GONE

        binding.voiceResult?.ivAnswerResult?.loadLocalImage(R.drawable.aicompanion_view_interactive_voice_result_try_again)
        mHandler.postDelayed({
            handleViewByRecordStatus(WAITINFG_FOR_EVALUATION)
            binding.vpvProgress?.release()
            actionRecord()
        }, 2000)
    }



}
