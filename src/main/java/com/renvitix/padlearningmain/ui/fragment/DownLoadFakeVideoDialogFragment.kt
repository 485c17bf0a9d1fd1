/*
 * Shows a dialog that pre-downloads the videos of one lesson and reports progress, pause, failure
 * and completion. The lesson id and course name arrive as fragment arguments, and onViewCreated
 * asks HomeViewModel for the lesson's video resources. The observer in initListener keeps the
 * first usable entry's vid list, creates one retry counter per vid and reveals the layout. Tapping
 * the download button runs autoDown, which starts a spinner and hands the list to
 * AliVideoDownloadManager with a listener whose callbacks go through runOnMain and drive
 * resetStatus. Closing, pausing and dismissing all release the manager and stop the spinner.
 */
package com.renvitix.padlearningmain.ui.fragment

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.padlearningmain.databinding.FoxmainDownLoadFakeVideoDialogFragmentBinding
import com.renvitix.padlearningmain.viewmodel.HomeViewModel
import com.blankj.utilcode.util.SDCardUtils
import com.soldador.baselib.net.base.ResultState
import com.callerex.gsl.common.utils.hide
import com.callerex.gsl.common.utils.show
import com.solvadex.base.log.LogUtil
import com.brararel.base.BaseDialogFragment
import com.brararel.player.AliVideoDownloadManager
import com.brararel.util.CacheDataManager
import com.brararel.util.WarnDialog
import com.brararel.util.animaClick
import com.brararel.util.currentActivity
import com.brararel.util.mainHandler
import com.brararel.util.showToastBySys
import com.tencent.mmkv.MMKV

class DownLoadFakeVideoDialogFragment : BaseDialogFragment() {
    lateinit var binding: FoxmainDownLoadFakeVideoDialogFragmentBinding
    /**
     * Overall download percentage from 0 to 100, shown by updateProcess and in the paused text; it
     * is set to 100 when every download finishes.
     */
    var downProcess = 0
    /**
     * Vid list of the first usable entry returned by the view model; it stays null until that
     * result arrives, and startDownload passes it to the manager.
     */
    private var needDownDataList: ArrayList<String>? = null
    private val mHomeViewModel: HomeViewModel by viewModels()
    var lessonId = ""
    private var courseName = ""
    /**
     * One failure counter per position in needDownDataList, each starting at 0; downloadFail looks
     * it up by vidIndex.
     */
    private var retryList: MutableList<Int>? = null
    private var rotationAnimator: ObjectAnimator? = null
    /**
     * Time in milliseconds of the last progress refresh; starting at 0 lets the first progress
     * callback through.
     */
    private var updateOnceTime = 0L

    companion object {
        /**
         * Packs both values into the arguments bundle so onViewCreated can read them back under
         * the same keys.
         */
        fun newInstance(lessonId: String, courseName: String) =
            DownLoadFakeVideoDialogFragment().apply {
                val args = Bundle()
                args.putString("lessonId", lessonId)
                args.putString("courseName", courseName)
                arguments = args
            }
    }

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        binding = FoxmainDownLoadFakeVideoDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners and the result observer are registered before the request on the last line, so
        // the view model's answer is received.
        initView()
        initListener()
        // Missing arguments become empty strings rather than null.
        lessonId = arguments?.getString("lessonId").orEmpty()
        courseName = arguments?.getString("courseName").orEmpty()
        showLoadingProgressDialog()
        mHomeViewModel.getDownVideoRes(arrayListOf(lessonId))
    }


    private fun initView() {
        // Available and total external storage sizes are formatted and shown in the second tip
        // line, which resetStatus later overwrites in the downloading and finished states.
        val sdAvailableSize = SDCardUtils.getExternalAvailableSize()
        val sdTotalSize = SDCardUtils.getExternalTotalSize()
        val formatFileSize1 = CacheDataManager.formatFileSize(sdAvailableSize)
        val formatFileSize2 = CacheDataManager.formatFileSize(sdTotalSize)
        binding.warnTipsTv2.text = "设备总存储空间$formatFileSize2，剩余存储空间$formatFileSize1"
    }

    // Runs the block directly on the main thread, otherwise posts it to the main handler
    private inline fun runOnMain(crossinline block: () -> Unit) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            block()
        } else {
            mainHandler.post { block() }
        }
    }

    private fun startDownload() {
        // A fresh listener is registered on each call, so every retry or resume replaces the
        // previous one before the whole list is handed over again.
        AliVideoDownloadManager.setAliVideoDownloadListener(object :
            AliVideoDownloadManager.AliVideoDownloadListener {
            //vid下载完成
            override fun downloadSuccess(vid: String, filePath: String) {
                // Each finished vid's file path is stored in MMKV under the manager's prefix plus
                // the vid.
                mmkv.putString(AliVideoDownloadManager.prefix + vid, filePath)
            }

            //所有下载完成
            override fun downloadAllSuccess() {
                runOnMain {
                    downProcess = 100
                    resetStatus(2)
                    // The lesson itself is marked with the value "1" under the same prefix, next
                    // to the per-vid paths.
                    mmkv.putString(AliVideoDownloadManager.prefix + lessonId, "1")
                }
            }

            override fun downloadFail(code: Int, msg: String, vidIndex: Int) {
                // Each vid gets up to two retries. With a counter of 0 the failure becomes retry
                // 1, and at 1 it becomes retry 2. At 2, or when that index has no counter, the
                // error branch runs instead. A retry calls autoDown, which hands the full list to
                // the manager again.
                if (retryList?.getOrNull(vidIndex) != null && retryList!![vidIndex] < 2) {
                    val add = retryList!![vidIndex] + 1
                    retryList?.set(vidIndex, add)
                    ReportLog.exception("DownLoadVideo", "当前vid下载失败，进行第${add}次重试")
                    runOnMain { autoDown() }
                } else {
                    runOnMain {
                        // The code is mapped to a message through the manager's errorMap, falling
                        // back to a general network hint when the code is not listed.
                        val errorTip =
                            AliVideoDownloadManager.errorMap[code]
                                ?: "网络不太稳定，尝试切换Wi-Fi/流量"
                        resetStatus(-1, errorTip)
                    }
                    ReportLog.exception(
                        "DownLoadVideo",
                        "伪直播视频【$courseName】下载失败：code=$code|msg=$msg"
                    )
                }
            }

            override fun downloadCancel() {
                runOnMain {
                    resetStatus(3)
                }
            }

            override fun startDownload() {

            }

            override fun downloadProgress(
                progress: Int, videoPosition: Int, totalPosition: Int
            ) {
                // Progress updates are limited to one every three seconds; callbacks in between
                // are dropped, so the shown percentage can lag behind.
                if (System.currentTimeMillis() - updateOnceTime > 3000) {
                    updateOnceTime = System.currentTimeMillis()
                    runOnMain {
                        // Each finished video counts as 100 points, plus the current video's
                        // percentage, divided by the number of videos. For example, videoPosition
                        // 1, progress 50 and totalPosition 4 give 150 / 4 = 37.5, shown as 37%.
                        val text = (videoPosition * 100) + progress
                        val process = (text * 1.0 / totalPosition).toFloat()
                        downProcess = process.toInt()
                        updateProcess()
                        binding.progressBar.progress = process.toInt()
                        LogUtil.d("下载进度：$process|videoPosition:$videoPosition|totalPosition:$totalPosition")
                    }
                }
            }
        })
        AliVideoDownloadManager.downloadVideo(needDownDataList)
    }

    private fun autoDown() {
        // The UI switches to the downloading state first, then any running spinner is cancelled so
        // only one animator drives outIv.
        resetStatus(1)
        stopRotationAnimator()
        // A two-second full turn, repeated without end at constant speed, is kept in
        // rotationAnimator so it can be cancelled later.
        var rotationAnimatorLocal =
            ObjectAnimator.ofFloat(binding.outIv, "rotation", 0f, 360f).apply {
                this.duration = 2000 // 设置动画的时长
                this.repeatCount = ValueAnimator.INFINITE // 设置动画无限循环
                this.interpolator = LinearInterpolator() // 设置动画的插值器
                start()
            }
        rotationAnimator = rotationAnimatorLocal
        startDownload()
    }

    private fun initListener() {
        binding.backIvGoup.animaClick {
            // A confirmation is asked for only while the manager reports an active download and an
            // activity is available to host the dialog; otherwise the dialog closes at once.
            if (AliVideoDownloadManager.isDownloading && currentActivity != null) {
                WarnDialog.create().setTitle("确认退出？")
                    .setContent("中途退出将中断加速（当前已加速的内容会保存），是否确认退出？")
                    .setBtnLeftText("取消").setBtnRightText("确认")
                    .setBtnActionListener { buttonType ->
                        when (buttonType) {
                            WarnDialog.ButtonType.RIGHT -> {
                                // Closing goes through the overridden dismissAllowingStateLoss,
                                // which also stops the spinner and releases the manager.
                                dismissAllowingStateLoss()
                            }

                            else -> {

                            }
                        }
                    }.showDialog(currentActivity!!)
            } else {
                dismissAllowingStateLoss()
            }
        }
        binding.downAllVideoSl.animaClick {
            autoDown()
        }
        binding.stopAllIv.animaClick {
            // Pausing stops the spinner, shows the paused state with the current percentage and
            // releases the manager; tapping the download button again restarts the list through
            // autoDown.
            stopRotationAnimator()
            resetStatus(3)
            AliVideoDownloadManager.release()
        }
        binding.reDownAllVideoSl.animaClick {
            autoDown()
        }

        mHomeViewModel.downVideoListDataResult.observe(viewLifecycleOwner, Observer { state ->
            dismissLoadingProgressDialog()
            when (state) {
                is ResultState.Success -> {
                    // Only entries that have at least one 720P vid are kept.
                    val filter = state.data.filter { !it.ali720PVidList.isNullOrEmpty() }.toMutableList()
                    if (filter.isEmpty()) {
                        showToastBySys("暂无学习资源")
                        dismissAllowingStateLoss()
                        return@Observer
                    }
                    // The flag starts true and only ever turns false, so each entry's progress and
                    // status reflect all vids checked up to and including that entry.
                    var isAllDownSuc = true
                    for ((index, mutableListData) in filter.withIndex()) {
                        mutableListData.ali720PVidList?.forEach { vid ->
                            if (!AliVideoDownloadManager.isVideoDownloaded(vid)) {
                                isAllDownSuc = false
                            }
                        }
                        mutableListData.index = index
                        mutableListData.progress = if (isAllDownSuc) 100 else 0
                        mutableListData.downloadStatus =
                            if (isAllDownSuc) 2 else 0
                    }
                    // Only the first kept entry's vid list is downloaded, even when several
                    // entries remain.
                    needDownDataList = filter.firstOrNull()?.ali720PVidList
                    if (needDownDataList.isNullOrEmpty()) {
                        showToastBySys("暂无学习资源")
                        dismissAllowingStateLoss()
                        return@Observer
                    }
                    // Each vid gets a counter of zero, so retries count from zero again whenever a
                    // new result arrives.
                    retryList = MutableList(needDownDataList?.size ?: 0) { 0 }
                    show(binding.rootLayout)
                    // When every vid is already on the device, the finished state is shown
                    // straight away; otherwise no state is set here.
                    if (isAllDownSuc) {
                        //所有vid都下载成功
                        resetStatus(2)
                    }
                }

                is ResultState.Error -> {
                    showToastBySys(state.error.errorMsg)
                    dismissAllowingStateLoss()
                }

                else -> {}
            }
        })
    }

    /**
     * Writes downProcess into the first tip line; it is called from progress updates and when the
     * downloading state is entered.
     */
    fun updateProcess() {
        binding.warnTipsTv.text = "学习空间资源努力加速中 $downProcess%"
    }

    //status ,-1失败，0未开始，1下载中，2下载完成 ,3下载暂停
    fun resetStatus(status: Int, tipsMsg: String = "") {
        when (status) {
            -1 -> {
                // Failure hides the download, pause and progress views and shows the fail icon
                // with a retry button whose click runs autoDown.
                binding.warnTipsTv.text = tipsMsg
                hide(binding.downAllVideoSl)
                hide(binding.stopAllIv)
                hide(binding.progressBar)
                show(binding.failIv)
                show(binding.reDownAllVideoSl)
            }

            0 -> {
                show(binding.downAllVideoSl)
                hide(binding.stopAllIv)
            }

            1 -> {
                hide(binding.downAllVideoSl)
                show(binding.stopAllIv)
                show(binding.progressBar)
                hide(binding.failIv)
                hide(binding.reDownAllVideoSl)
                updateProcess()
                binding.warnTipsTv2.text = "请在当前耐心等候哦，关闭弹窗后加速暂停"
            }

            // Finished hides the progress group and both buttons and shows the finish icon.
            2 -> {
                binding.warnTipsTv.text = "提前加速完成，等待上课吧！"
                binding.warnTipsTv2.text = "在“设置“中可清除缓存"
                hide(binding.downAllVideoSl)
                hide(binding.processClGroup)
                hide(binding.stopAllIv)
                show(binding.finishIv)
            }

            3 -> {
                show(binding.downAllVideoSl)
                hide(binding.stopAllIv)
                // The download button's label changes to a resume text; the other states do not
                // set it back.
                binding.downTvTip.text = "继续加速"
                binding.warnTipsTv.text = "暂停中，当前加速进度 $downProcess%"
            }
        }
    }

    /**
     * Default MMKV instance used by the listener to store downloaded paths; it is created when the
     * fragment is constructed.
     */
    var mmkv = MMKV.defaultMMKV()

    /**
     * Every programmatic close stops the spinner and releases the download manager before the
     * dialog goes away.
     */
    override fun dismissAllowingStateLoss() {
        stopRotationAnimator()
        AliVideoDownloadManager.release()
        super.dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        // The animator holds a view as its target, so it is stopped before the view is destroyed.
        stopRotationAnimator()
        super.onDestroyView()
    }

    private fun stopRotationAnimator() {
        rotationAnimator?.cancel()
        // Clearing the target drops the animator's reference to outIv, and nulling the field lets
        // later calls treat the spinner as stopped.
        rotationAnimator?.target = null
        rotationAnimator = null
    }
}
