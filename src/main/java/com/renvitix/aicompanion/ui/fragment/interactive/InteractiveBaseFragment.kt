/*
 * Base fragment for one interactive step shown during video playback. It reads a position and an
 * autoPlay flag from its arguments, looks up the matching script in the activity-scoped video view
 * model, and leaves the answer upload to subclasses through doSubmit. Submit results arrive on
 * aiSubmitResultResponse: success shows the score and usually closes the interaction, while
 * failure either stops it or offers a retry dialog. Closing posts a STOP status on the interactive
 * view model and may resume the video.
 */
package com.renvitix.aicompanion.ui.fragment.interactive

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.renvitix.aicompanion.entity.AiInteractiveBean
import com.renvitix.aicompanion.entity.AiInteractiveStatus
import com.renvitix.aicompanion.entity.AiSubmitResult
import com.renvitix.aicompanion.entity.InteractiveScript
import com.renvitix.aicompanion.viewmodule.AiInteractiveViewModel
import com.renvitix.aicompanion.viewmodule.AiVideosViewModel
import com.renvitix.axxkibana.init.ReportLog
import com.soldador.baselib.net.base.AppException
import com.soldador.baselib.net.base.ResultState
import com.solvadex.utils.dialog.DialogUtil
import com.brararel.base.BaseActivity
import com.brararel.base.STBaseFragment
import com.brararel.util.WarnDialog
import com.brararel.util.safeMethod
import com.brararel.util.showTipsDialog

abstract class InteractiveBaseFragment : STBaseFragment() {
    private var dialogUtil: DialogUtil? = null
    var interactiveScript: InteractiveScript? = null
    var position: Double = 0.0
    private var warnDialog: WarnDialog? = null
    /**
     * Only read in closeInteractive, where it decides whether a pausing script resumes the video.
     */
    private var autoPlay: Boolean = true
    val aiVideosViewModel: AiVideosViewModel by activityViewModels()
    val aiInteractiveViewModel: AiInteractiveViewModel by activityViewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new MutableLiveData holds no value, so the observer added in onViewCreated does not
        // replay a submit result left by an earlier fragment.
        aiVideosViewModel.aiSubmitResultResponse = MutableLiveData()
        aiInteractiveViewModel.countDownTime = MutableLiveData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the observers so interactiveScript is already set when any result or error
        // arrives.
        setupData()
        initObserveListener()
    }


    open fun initObserveListener() {

        aiVideosViewModel.aiSubmitResultResponse.observe(viewLifecycleOwner) { result ->
            dismissLoadingProcessDialog()
            // If the script does not pause the video, an error just stops the interaction. If it
            // pauses, or the script is null, a retry dialog is shown instead.
            val onError: (AppException) -> Unit = {
                if (interactiveScript?.pause == false) {
                    aiInteractiveViewModel.aiInteractiveStatus.postValue(
                        AiInteractiveBean(
                            interactiveScript?.type ?: 121,
                            AiInteractiveStatus.STOP
                        )
                    )
                } else {
                    showPlayErrorDialog(it.errorMsg)
                }
            }
            when (result) {
                is ResultState.Success -> {
                    dialogUtil?.dismiss()
                    showScoreResult(result.data)
                    if (aiInteractiveViewModel.nowInteractiveScript?.type != 100) { //如果是报告单不需要关闭互动框
                        closeInteractive()
                    }
                }

                is ResultState.Error -> {
                    onError(result.error)
                }

                else -> {}
            }
        }
    }

    open fun showScoreResult(result: AiSubmitResult) {


    }

     fun showPlayErrorDialog(errorMsg: String?) {
        // Without a context there is nothing to show the dialog on, so the error is dropped.
        mContext ?: return
        val dialog = WarnDialog.create()
            .setTitle("温馨提示")
            .setContent(errorMsg ?: "")
            .setBtnLeftText("关闭").setBtnRightText("重新加载")
            .setBtnActionListener {
                if (it == WarnDialog.ButtonType.RIGHT) {
                    // A retry resubmits without the loading dialog.
                    requestSubmit(false)
                } else {
                    aiInteractiveViewModel.aiInteractiveStatus.postValue(
                        AiInteractiveBean(
                            interactiveScript?.type ?: 100,
                            AiInteractiveStatus.STOP
                        )
                    )
                    // For scripts that paused playback, closing the dialog restarts the video.
                    if (interactiveScript?.pause == true) {
                        aiInteractiveViewModel.videoState.value = true
                    }
                }
            }
        dialog.showDialog(mContext)
    }

    private fun setupData() {
        // Bundle.getDouble and getBoolean return 0.0 and false for missing keys, so the true
        // fallback only applies when arguments is null.
        position = arguments?.getDouble("position") ?: 0.0
        autoPlay = arguments?.getBoolean("autoPlay") ?: true
        interactiveScript = aiVideosViewModel.getInteractiveDataByPosition(position)
        // Logs the resolved script as JSON, or the JSON for null when no script matched.
        ReportLog.safeMethod(TAG,"互动脚本",JSON.toJSONString(interactiveScript).toString())
    }

    abstract fun doSubmit()

    /**
     * 提交数据
     */
    fun requestSubmit(isShowLoading: Boolean? = true) {
        // The parameter is nullable, so null and false both skip the loading dialog.
        if (isShowLoading == true) {
            showLoadingProcessDialog()
        }
        doSubmit()
    }


    /**
     * 关闭互动框
     */
    fun closeInteractive() {
        // The step is marked done at once, but STOP is posted later: immediately when the current
        // script type is 100, otherwise after 2000 ms.
        aiInteractiveViewModel.interactDone(interactiveScript)
        val delayMillis =
            if (aiInteractiveViewModel.nowInteractiveScript?.type == 100) 0L else 2000L
        mHandler.postDelayed({
            aiInteractiveViewModel.aiInteractiveStatus.postValue(
                AiInteractiveBean(
                    interactiveScript?.type ?: 100,
                    AiInteractiveStatus.STOP
                )
            )
            if (interactiveScript?.pause == true) {
                // The video resumes only when the script paused it and autoPlay was requested, for
                // example pause=true with autoPlay=false leaves it stopped.
                if (autoPlay) {
                    aiInteractiveViewModel.videoState.value = true
                }
            }
        }, delayMillis)
    }

    fun buildAudioPermiss(actionBlock: () -> Unit) {
        // Does nothing when the host is not a BaseActivity, so actionBlock never runs.
        val baseActivity = requireActivity() as? BaseActivity ?: return
        baseActivity.buildPermissionX(
            "语音互动需要麦克风权限。我们保证只在您主动使用相关功能时才启用麦克风，保护您的隐私。",
            arrayListOf(Manifest.permission.RECORD_AUDIO)
        )
            .request { allGranted, grantedList, deniedList ->
                if (!allGranted) {
                    // Refusing the microphone closes the whole activity after the tips dialog is
                    // dismissed.
                    baseActivity.showTipsDialog(
                        content = "您拒绝了录音权限，无法完成语音录制"
                    ) {
                        baseActivity.finish()
                    }
                } else {
                    //同意
                    actionBlock.invoke()
                }

            }
    }
    override fun onDestroy() {
        // Stops the shared countdown, which would otherwise keep running in the activity-scoped
        // view model after this fragment is gone.
        aiInteractiveViewModel.clearCountdown()
        super.onDestroy()
    }

    companion object {
        inline fun <reified T : Fragment> newInstance(
            position: Double,
            autoPlay: Boolean = true
        ): T {
            // Uses reflection, so T must have a no-argument constructor. Making it accessible lets
            // a private constructor work too.
            return T::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance().apply {
                arguments = Bundle().apply {
                    putDouble("position", position)
                    putBoolean("autoPlay", autoPlay)
                }
            }
        }
    }
}
