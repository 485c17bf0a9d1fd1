/*
 * Hosts the AI course screen and picks its video player fragment from two chained server answers.
 * Once permissions are granted, the player type is requested. Its success stores playerType and
 * only then asks whether the lesson is split into segments. The segment answer, together with
 * playerType, chooses one of four fragments, which is logged and added to contentGroup. If either
 * request fails, an error code is logged and a dialog is shown that closes the activity.
 */
package com.renvitix.aicompanion.ui

import androidx.fragment.app.FragmentTransaction
import com.alibaba.fastjson.JSONObject
import com.renvitix.aicompanion.R
import com.renvitix.aicompanion.entity.SliceVideoBean
import com.renvitix.aicompanion.ui.fragment.AliyunAIVideoFragment
import com.renvitix.aicompanion.ui.fragment.BaseAIVideoFragment
import com.renvitix.aicompanion.ui.fragment.PolyVAIVideoFragment
import com.renvitix.aicompanion.ui.fragment.TeaControlAliVideoFragment
import com.renvitix.aicompanion.ui.fragment.TeaControlVideoFragment
import com.renvitix.axxkibana.init.ReportLog
import com.soldador.baselib.net.base.ResultState
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brararel.util.GskLogExpress
import com.brararel.util.showTipsDialog

class AiStudyMainActivity() : BaseAiVideoActivity() {
    /**
     * Stays null until the segment result arrives, and onBackPressed relies on that to choose
     * between leaving directly and asking the fragment to exit.
     */
    private var aiVideoFragment: BaseAIVideoFragment? = null

    override fun hasAllPermissBlock() {
        //获取播放器类型  1保利威 否则阿里
        aiVideosViewModel.requestPlayerType();
    }

    override fun setupObserve() {
        super.setupObserve()
        aiVideosViewModel.isSliceVideoResult.observe(this){ state ->
            when (state) {
                is ResultState.Success -> {
                    val sliceBean = Gson().fromJson<SliceVideoBean>(state.data, object : TypeToken<SliceVideoBean>() {}.type)
                    // A null bean or a null partFlag falls back to 0, which selects a
                    // single-segment player.
                    aiVideosViewModel.isSlice = sliceBean?.partFlag ?: 0
                    val className: String
                    // Only isSlice 1 means multi-segment and only playerType 1 means PolyV. For
                    // example, isSlice 1 with playerType 2 gives TeaControlAliVideoFragment, and
                    // isSlice 0 with playerType 1 gives PolyVAIVideoFragment.
                    aiVideoFragment = if (aiVideosViewModel.isSlice == 1) {
                        // 多段
                        if (aiVideosViewModel.playerType == 1) {
                            className = "保利威多段"
                            TeaControlVideoFragment.newInstance()
                        } else {
                            className = "阿里云多段"
                            TeaControlAliVideoFragment.newInstance()
                        }
                    } else {
                        //单段
                        if (aiVideosViewModel.playerType == 1) {
                            className = "保利威单段"
                            PolyVAIVideoFragment.newInstance()
                        } else {
                            className = "阿里云单段"
                            AliyunAIVideoFragment.newInstance()
                        }
                    }
                    // The help button is set on the fragment before the transaction below commits
                    // it.
                    aiVideoFragment?.toolHelpView = binding.btnVideoHelp
                    aiVideoFragment?.let {frag->
                        val params = JSONObject().apply {
                            put("courseName", aiVideosViewModel.courseName)
                            put("lessonName", aiVideosViewModel.lessonName)
                            put("lessonNum", aiVideosViewModel.lessonNum)
                            // The logged className is the fragment's Java class name, while the
                            // className local holds the Chinese label used only in the timeline
                            // entry.
                            put("className", aiVideoFragment?.javaClass?.simpleName)
                            put("playerType", frag.getPlayerType())
                        }
                        ReportLog.method(TAG,"initPlayer",params.toString())
                        //播放fragment
                        val video: FragmentTransaction = supportFragmentManager.beginTransaction()
                        video.add(R.id.contentGroup, frag)
                        video.commit()
                        ReportLog.timeLine(TAG, "播放器类型：$className", params.toString());
                    }
                }
                is ResultState.Error -> {
                    val esg = state.error
                    dismissLoadingProgressDialog()
                    GskLogExpress.openFailed(TAG, "AXX-XD030002", esg.errorMsg ?: "获取isSliceVideoResult出错")
                    // finish runs from the dialog callback, so the activity stays open until the
                    // user dismisses the tip.
                    showTipsDialog(content = esg.errorMsg ?: "") { finish() }
                }
                else -> {}
            }
        }
        aiVideosViewModel.playerTypeResult.observe(this){ state ->
            when (state) {
                is ResultState.Success -> {
                    // playerType must be stored before isSliceVideo is called, because the segment
                    // observer reads it to choose between the PolyV and Aliyun fragments.
                    aiVideosViewModel.playerType = state.data
                    aiVideosViewModel.isSliceVideo()
                }
                is ResultState.Error -> {
                    val esg = state.error
                    GskLogExpress.openFailed(TAG, "AXX-XD030001", esg.errorMsg ?: "获取playerTypeResult出错")
                    showTipsDialog(content = esg.errorMsg ?: "") { finish() }
                }
                else -> {}
            }
        }
    }

    override fun onBackPressed() {
        // Back is ignored while the interactive fragment is showing; super.onBackPressed is only
        // called before a player fragment exists, otherwise leaving is up to the fragment's exit(true).
        if (aiInteractiveViewModel.isShowFragmenting.not()){
            val frag = aiVideoFragment
            if (frag == null) super.onBackPressed() else frag.exit(true)
        }
    }

    override fun pageCnName(): String {
        return "ai课"
    }
}
