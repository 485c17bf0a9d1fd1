/*
 * Shows a dialog that fetches downloadable videos for the given lesson ids, lists them with their
 * download state and lets the user start, pause or leave batch downloading. onViewCreated sets up
 * the views and the result observer, then asks HomeViewModel for the videos. The observer keeps
 * only entries with 720P vids and marks each as finished or not yet downloaded. The adapter's
 * callback and the download buttons run updateDownProcess, stopDownAll and resetStatus, which
 * share alreadyFinishNum and the button visibility. Every exit path goes through
 * dismissAllowingStateLoss, which stops the spinner and releases AliVideoDownloadManager.
 */
package com.renvitix.padlearningmain.ui.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import com.renvitix.padlearningmain.databinding.FoxmainDownLoadVideoDialogFragmentBinding
import com.renvitix.padlearningmain.ui.adapter.DownLoadVideoAdapter
import com.renvitix.padlearningmain.viewmodel.HomeViewModel
import com.blankj.utilcode.util.SDCardUtils
import com.soldador.baselib.net.base.AppException
import com.soldador.baselib.net.base.ResultState
import com.soldador.baselib.util.ScreenUtil
import com.callerex.gsl.common.utils.hide
import com.callerex.gsl.common.utils.show
import com.brararel.base.BaseDialogFragment
import com.brararel.player.AliVideoDownloadManager
import com.brararel.util.CacheDataManager
import com.brararel.util.WarnDialog
import com.brararel.util.animaClick
import com.brararel.util.currentActivity
import com.brararel.util.radiusSizeWith32
import com.brararel.util.showToastBySys
import com.brararel.view.LineItemDecoration

class DownLoadVideoDialogFragment : BaseDialogFragment() {

    private lateinit var binding: FoxmainDownLoadVideoDialogFragmentBinding
    /**
     * The view model is scoped to this fragment, so the fetched list lasts only as long as this
     * dialog.
     */
    private val mHomeViewModel: HomeViewModel by viewModels()

    private var alreadyFinishNum = 0

    //课节id
    private var lessonIds: ArrayList<String>? = null

    private var rotationAnimator: ObjectAnimator? = null

    companion object {
        private const val STATUS_UNDOWNLOAD = 0
        private const val STATUS_DOWNLOADING = 1
        private const val STATUS_FINISH = 2
        private const val STATUS_PAUSED = 3

        /**
         * The ids go into the arguments bundle under "lessonIds", the key onViewCreated reads them
         * back from.
         */
        fun newInstance(lessonIds: ArrayList<String>): DownLoadVideoDialogFragment {
            return DownLoadVideoDialogFragment().apply {
                arguments = Bundle().apply {
                    putStringArrayList("lessonIds", lessonIds)
                }
            }
        }
    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FoxmainDownLoadVideoDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The observer is registered in initListener before the request is sent. An absent or empty id
     * list closes the dialog before any request is made.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        arguments?.let {
            lessonIds = it.getStringArrayList("lessonIds")
        }
        if (lessonIds.isNullOrEmpty()) {
            showToastBySys("下载参数异常，请检查")
            dismissAllowingStateLoss()
            return
        }
        showLoadingProgressDialog()
        // The !! holds because the empty check above has already returned for null.
        mHomeViewModel.getDownVideoRes(lessonIds!!)
    }


    /**
     * The adapter reports progress changes through this callback, so the counter and buttons are
     * recomputed on each report.
     */
    private val mAdapter by lazy {
        DownLoadVideoAdapter {
            updateDownProcess()
        }
    }

    private fun initView() {
        val screenSize = SDCardUtils.getExternalAvailableSize()
        val sdCardSize = SDCardUtils.getExternalTotalSize()
        val str = CacheDataManager.formatFileSize(screenSize)
        binding.warnTipsTv2.text =
            "设备总存储空间" + CacheDataManager.formatFileSize(sdCardSize) + "，剩余存储空间$str"
        val params = binding.rootLayout.layoutParams as ConstraintLayout.LayoutParams
        // The root layout's height is capped at 62% of the screen height; on a 2000 px screen that
        // is 1240 px.
        params.matchConstraintMaxHeight = (ScreenUtil.getScreenHeight() * 0.62).toInt()
        binding.rootLayout.layoutParams = params
        binding.recyclerView.addItemDecoration(LineItemDecoration(radiusSizeWith32.toInt(), 1, false))
        binding.recyclerView.adapter = mAdapter
        // With no item animator, rows rebind without any change animation.
        binding.recyclerView.itemAnimator = null
    }

    /**
     * Counts the entries whose status is finished. With 5 entries and 2 finished, the tip shows
     * 2/5 and the buttons stay as they are. With an empty list, 0 equals 0, so the finished state
     * is shown.
     */
    internal fun updateDownProcess() {
        alreadyFinishNum =
            mAdapter.data.filter { it.downloadStatus == STATUS_FINISH }.size
        val count = mAdapter.data.size
        binding.warnTipsTv.text = "已加速 $alreadyFinishNum/$count"
        if (alreadyFinishNum == mAdapter.data.size) {
            resetStatus(STATUS_FINISH)
        }
    }

    /**
     * Cancels the spinner first, then shows the resume button, then tells the adapter to stop its
     * downloads.
     */
    internal fun stopDownAll() {
        stopRotationAnimator()
        resetStatus(STATUS_PAUSED)
        mAdapter.stopAllDownload()
    }

    private fun initListener() {
        binding.backIv.animaClick {
            // A confirmation is shown only while a download is running and an activity is
            // available. Otherwise the dialog closes at once.
            if (AliVideoDownloadManager.isDownloading && currentActivity != null) {
                WarnDialog.create()
                    .setTitle("确认退出？")
                    .setContent("中途退出将中断加速（当前已加速的内容会保存），是否确认退出？")
                    .setBtnLeftText("取消")
                    .setBtnRightText("确认")
                    .setBtnActionListener { type: WarnDialog.ButtonType ->
                        if (type == WarnDialog.ButtonType.RIGHT) {
                            dismissAllowingStateLoss()
                        }
                    }
                    .showDialog(currentActivity!!)
            } else {
                dismissAllowingStateLoss()
            }
        }
        // Recounts first, so the tip is current before the buttons swap to the stop icon.
        binding.downAllVideoSl.animaClick {
            updateDownProcess()
            resetStatus(STATUS_DOWNLOADING)
            // The icon turns one full circle every 2000 ms at a constant speed and repeats until
            // stopRotationAnimator cancels it.
            rotationAnimator = ObjectAnimator.ofFloat(binding.outIv, "rotation", 0f, 360f).apply {
                duration = 2000
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
                start()
            }
            // When the adapter invokes this callback, the downloads end the same way as pressing
            // stop.
            mAdapter.startAutoAllDownload {
                stopDownAll()
            }
        }

        binding.stopAllIv.animaClick {
            stopDownAll()
        }

        mHomeViewModel.downVideoListDataResult.observe(viewLifecycleOwner) {
            val onError = { error: AppException ->
                showToastBySys(error.errorMsg)
                dismissAllowingStateLoss()
            }
            // Loading changes nothing, but it still reaches the loading-dialog dismissal at the
            // end of the observer.
            when (it) {
                is ResultState.Loading -> {
                }

                is ResultState.Success -> {
                    val data = it.data
                    // This early return skips the dismissal at the end of the observer, and the
                    // whole dialog is closed instead.
                    if (data.isEmpty()) {
                        showToastBySys("暂无可加速的课程讲次,请检查")
                        dismissAllowingStateLoss()
                        return@observe
                    }
                    // Entries with a null or empty 720P vid list are dropped and never shown.
                    val aliVideoList = data.filter { data ->
                        !data.ali720PVidList.isNullOrEmpty()
                    }
                    // An entry counts as downloaded only when every one of its vids is already
                    // downloaded. It then gets progress 100 and the finished status; otherwise it
                    // gets 0 and the not-downloaded status.
                    aliVideoList.forEachIndexed { index, data ->
                        val isDownloaded =
                            data.ali720PVidList?.all { it -> AliVideoDownloadManager.isVideoDownloaded(it) }
                                ?: true
                        data.index = index
                        data.progress = if (isDownloaded) 100 else 0
                        data.downloadStatus = if (isDownloaded) STATUS_FINISH else STATUS_UNDOWNLOAD
                        if (isDownloaded) {
                            alreadyFinishNum++
                        }
                    }
                    mAdapter.setNewData(aliVideoList)
                    binding.rootLayout.show()
                    // If all 4 kept entries are already downloaded, alreadyFinishNum reaches 4 and
                    // the dialog opens in the finished state.
                    if (alreadyFinishNum == aliVideoList.size) {
                        resetStatus(STATUS_FINISH)
                    }
                }

                is ResultState.Error -> {
                    onError(it.error)
                }
            }
            dismissLoadingProgressDialog()
        }
    }

    /**
     * Only the status constants above are handled. Every case then replaces the storage text set
     * in initView with the cache-clearing hint.
     */
    private fun resetStatus(status: Int) {
        when (status) {
            STATUS_UNDOWNLOAD -> {
                binding.downAllVideoSl.show()
                binding.stopAllIv.hide()
            }

            STATUS_DOWNLOADING -> {
                binding.downAllVideoSl.hide()
                binding.stopAllIv.show()
            }

            STATUS_FINISH -> {
                binding.warnTipsTv.text = "全部加速完成"
                binding.downAllVideoSl.hide()
                binding.stopAllIv.hide()
                binding.finishIv.show()
            }

            STATUS_PAUSED -> {
                binding.downAllVideoSl.show()
                binding.stopAllIv.hide()
                // The start button keeps its visibility but its label changes to the resume text.
                binding.downTvTip.text = "继续加速"
            }
        }
        binding.warnTipsTv2.text = "在“设置“中可清除缓存"
    }

    /**
     * Back, error and empty-result exits all pass through here, so the download manager is
     * released on each of them.
     */
    override fun dismissAllowingStateLoss() {
        stopRotationAnimator()
        AliVideoDownloadManager.release()
        super.dismissAllowingStateLoss()
    }

    /**
     * Only the spinner is stopped here; the download manager is released only in
     * dismissAllowingStateLoss.
     */
    override fun onDestroyView() {
        stopRotationAnimator()
        super.onDestroyView()
    }

    private fun stopRotationAnimator() {
        rotationAnimator?.cancel()
        // Clearing the target drops the animator's reference to the view. After the field is
        // nulled, a repeated call does nothing.
        rotationAnimator?.target = null
        rotationAnimator = null
    }
}
