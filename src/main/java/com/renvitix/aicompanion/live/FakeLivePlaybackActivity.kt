/*
 * Shows the replay of a lesson. It copies lesson and class ids from the launching intent into the
 * shared view model and logs them, then requests playback info once permissions are granted. It
 * watches the result: a replayStatus of 1 attaches a LeadStudyPlaybackVideoFragment to
 * contentGroup. Any other status, or an error, hides the loading dialog and shows a tips dialog
 * whose callback closes the activity.
 */
package com.renvitix.aicompanion.live

import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSONObject
import com.renvitix.aicompanion.R
import com.renvitix.aicompanion.ui.BaseAiVideoActivity
import com.renvitix.aicompanion.ui.fragment.LeadStudyPlaybackVideoFragment
import com.renvitix.axxkibana.init.ReportLog
import com.soldador.baselib.net.base.AppException
import com.soldador.baselib.net.base.ResultState
import com.brararel.util.showTipsDialog

class FakeLivePlaybackActivity : BaseAiVideoActivity() {

    /**
     * Stays null unless a ready replay arrives, so back presses do nothing until then.
     */
    private var aiVideoFragment: LeadStudyPlaybackVideoFragment? = null

    override fun getPageIntentExtra() {
        super.getPageIntentExtra()
        intent?.let {
            // Missing extras become empty strings, so the view model and the report never hold
            // null ids.
            aiVideosViewModel.axgLessonId = it.getStringExtra("axgLessonId") ?: ""
            aiVideosViewModel.classId = it.getStringExtra("classId") ?: ""
        }
        val report = JSONObject().apply {
            put("courseId", aiVideosViewModel.courseId)
            put("lessonId", aiVideosViewModel.lessonId)
            put("classId", aiVideosViewModel.classId)
            put("axgLessonId", aiVideosViewModel.axgLessonId)
        }
        ReportLog.timeLine(TAG, "进入伪直播回放页面", report.toString())
    }

    override fun hasAllPermissBlock() {
        // The answer arrives through playbackInfoResult, which setupObserve handles.
        aiVideosViewModel.getPlaybackVideo()
    }

    override fun setupObserve() {
        super.setupObserve()
        aiVideosViewModel.playbackInfoResult.observe(this, Observer {
            // Shared failure path: the page closes only when the tips dialog's callback runs.
            val onError: (AppException) -> Unit = { error ->
                dismissLoadingProgressDialog()
                showTipsDialog(content = error.errorMsg.toString()) {
                    finish()
                }
            }
            when (it) {
                is ResultState.Success -> {
                    val data = it.data
                    // replayStatus 1 means the replay has been generated
                    if (data.replayStatus == 1) {
                        aiVideoFragment = LeadStudyPlaybackVideoFragment.newInstance(data)
                        // The activity's help button is handed to the fragment before the fragment
                        // is added.
                        aiVideoFragment?.toolHelpView = binding.btnVideoHelp
                        aiVideoFragment?.let { aiFragment ->
                            val report = JSONObject().apply {
                                put("className", aiVideoFragment?.javaClass?.simpleName)
                                put("playerType", aiFragment.getPlayerType())
                            }
                            supportFragmentManager.beginTransaction().apply {
                                add(R.id.contentGroup, aiFragment)
                                commit()
                                ReportLog.timeLine(TAG, "initPlayer", report.toString())
                            }
                        }
                    } else {
                        dismissLoadingProgressDialog()
                        showTipsDialog(content = "回放还未生成，请耐心等待~") {
                            finish()
                        }
                    }
                }
                is ResultState.Error -> onError(it.error)
                else -> {}
            }
        })
    }

    override fun onBackPressed() {
        // Back presses are ignored while this flag is set; otherwise the fragment's exit handles
        // leaving, and super is never called.
        if (!aiInteractiveViewModel.isShowFragmenting) {
            aiVideoFragment?.exit()
        }
    }


    override fun pageCnName(): String {
        return "伪直播回放"
    }
}
