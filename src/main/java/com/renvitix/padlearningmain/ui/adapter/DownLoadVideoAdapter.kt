/*
 * Shows a list of recorded lessons that can be downloaded, and drives the downloads one at a time
 * through the shared AliVideoDownloadManager. Tapping a row starts, pauses or refuses a download
 * depending on whether another item is running, while startAutoAllDownload chains downloads item
 * by item until none is left or one fails. Each download gets a DownloadListener that registers
 * itself as the manager's single listener, writes status and progress back into the item, and
 * reports through OnRefreshListener so the adapter redraws that row. Status codes are 0 initial, 1
 * downloading, 2 finished, 3 paused, 4 queued and -1 failed.
 */
package com.renvitix.padlearningmain.ui.adapter

import android.graphics.Color
import android.os.Looper
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.keyboard.utils.hide
import com.renvitix.keyboard.utils.inVisible
import com.renvitix.keyboard.utils.show
import com.renvitix.padlearningmain.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solvadex.base.log.LogUtil
import com.brararel.bean.DownVideoListData
import com.brararel.player.AliVideoDownloadManager
import com.brararel.util.animaClick
import com.brararel.util.getMainHandler
import com.brararel.util.getRadiusSizeWith24
import com.brararel.util.loadLocalImage
import com.brararel.util.showToastBySys
import com.tencent.mmkv.MMKV

/**
 * The optional callback runs each time any item reaches status 2, so the owner can refresh
 * whatever depends on finished downloads.
 */
class DownLoadVideoAdapter(private var downFinishListener: (() -> Unit)? = null) :
    BaseQuickAdapter<DownVideoListData, BaseViewHolder>(R.layout.foxmain_item_down_load_video) {

    //是否自动下载
    private var autoDownLoad = false

    //是否停止全部下载
    private var stopAll = false
    override fun convert(helper: BaseViewHolder?, item: DownVideoListData) {
        if (helper == null) return
        helper.itemView.layoutParams.let {
            (it as RecyclerView.LayoutParams).rightMargin = getRadiusSizeWith24().toInt()
        }
        val lessonNameView = helper.getView<TextView>(R.id.lessonNameTv)
        val progressBar = helper.getView<ProgressBar>(R.id.progressBar)
        val iconIv = helper.getView<ImageView>(R.id.iconIv)
        val warnTipsTv = helper.getView<TextView>(R.id.warnTipsTv)
        val finishClGroup = helper.getView<ConstraintLayout>(R.id.finishClGroup)
        val unFinishClGroup = helper.getView<ConstraintLayout>(R.id.unFinishClGroup)

        iconIv.loadLocalImage(R.mipmap.foxmain_mini_shandian_icon)
        lessonNameView.text = "第${item.lessonNum}讲 ${item.lessonName}"
        // Text colour, icon and background are reset on every bind because the failed state
        // changes them and rows are recycled.
        warnTipsTv.setTextColor(mContext.getColor(R.color.mainColor))
        unFinishClGroup.background = ContextCompat.getDrawable(
            mContext,
            R.drawable.foxmain_bg_4d3c91ff_border_3c91ff
        )

        unFinishClGroup.animaClick {
            if (autoDownLoad) return@animaClick
            //判断当前是否有正在下载中的数据
            val downloading = data.firstOrNull { it.downloadStatus == 1 }
            if (downloading == null) {
                //当前没有正在下载的数据，可以进行下载
                startOnceDownload(item)
            } else {
                if (item.downloadStatus == 1) {
                    //当前正在下载的数据点击暂停
                    AliVideoDownloadManager.release()
                    // Pausing discards the running task; a later tap calls start() without
                    // isRetry, so progress starts again from 0.
                    item.downloadStatus = 3
                    notifyItemChanged(item.index)
                } else {
                    //当前有数据已经下载开始了必须等当前下载完毕后才能开始新的下载
                    showToastBySys("有任务正在加速中，请稍后...")
                }
            }
        }
        progressBar.progress = item.progress
        // Visibility is reset before the status switch so a recycled row from a finished item does
        // not keep showing the finished group.
        finishClGroup.hide()
        unFinishClGroup.show()
        //刷新其他状态下的显示
        when (item.downloadStatus) {
            //暂停中
            3 -> {
                warnTipsTv.text = "暂停中..."
            }
            //排队中
            4 -> {
                warnTipsTv.text = "排队中"
            }
            //下载中
            1 -> {
                warnTipsTv.text = "加速中..."
                progressBar.progress = item.progress
            }

            //初始化状态
            0 -> {
                warnTipsTv.text = "加速"
                progressBar.progress = 0
            }
            //下载完成状态
            2 -> {
                finishClGroup.show()
                unFinishClGroup.inVisible()
            }

            //下载失败状态
            -1 -> {
                progressBar.progress = 0
                warnTipsTv.text = "重新加速"
                warnTipsTv.setTextColor(Color.parseColor("#FF7C6F"))
                iconIv.loadLocalImage(R.mipmap.foxmain_mini_refesh_icon)
                unFinishClGroup.background = ContextCompat.getDrawable(
                    mContext,
                    R.drawable.foxmain_border_ff7c6f
                )
            }
        }
    }

    //开始单个下载
    private fun startOnceDownload(
        item: DownVideoListData,
        onDownFinish: (() -> Unit)? = null,
        onDownFail: (() -> Unit)? = null
    ) {
        // Finished items are skipped, so calling this for status 2 does nothing and no callbacks
        // fire.
        if (item.downloadStatus == 2) return
        DownloadListener(item, object : OnRefreshListener {
            override fun onRefreshItem(position: Int, downStatus: Int) {
                //刷新单个item数据
                notifyItemChanged(position)
                if (downStatus == 2) {
                    //下载完成，告知列表有数据更新
                    downFinishListener?.invoke()
                }
                // The 300 ms delay lets the row redraw before the caller reacts, for example by
                // starting the next item.
                if (onDownFinish != null || onDownFail != null) {
                    getMainHandler().postDelayed({
                        if (downStatus == 2) onDownFinish?.invoke()
                        if (downStatus == -1) onDownFail?.invoke()
                    }, 300)
                }
            }

            override fun onRefreshAll(clickEnable: Boolean) {
            }
        }).start()
    }

    //开始自动全部下载
    fun startAutoAllDownload(onFailBlock: (() -> Unit)? = null) {
        // Every pass releases the current task and resets every unfinished item to queued with
        // progress 0, then downloads the first unfinished item.
        autoDownLoad = true
        stopAll = false
        AliVideoDownloadManager.release()
        data.forEach {
            if (it.downloadStatus != 2) {
                it.downloadStatus = 4
                it.progress = 0
            }
        }
        notifyDataSetChanged()
        val data3 = data.firstOrNull {
            it.downloadStatus != 2 && it.downloadStatus != -1
        } ?: return
        // On success the method calls itself again, so each pass downloads one item; the chain
        // ends when no unfinished item is left and firstOrNull returns null. On failure it stops
        // and calls onFailBlock.
        startOnceDownload(data3, {
            if (!stopAll) startAutoAllDownload(onFailBlock)
        }, {
            onFailBlock?.invoke()
        })
    }

    //停止全部下载
    fun stopAllDownload() {
        autoDownLoad = false
        stopAll = true
        // Progress is cleared on every item, but finished and failed items keep their status, so
        // they still show as finished or failed.
        data.forEach {
            it.progress = 0
            if (it.downloadStatus != 2 && it.downloadStatus != -1) it.downloadStatus = 0
        }
        notifyDataSetChanged()
        AliVideoDownloadManager.release()
    }

    /**
     * position is taken from item.index once at construction and used for every row refresh this
     * listener sends.
     */
    internal class DownloadListener(var item: DownVideoListData, var refreshListener: OnRefreshListener?) {
        private val mmkv = MMKV.defaultMMKV()
        var position = item.index

        //重试列表,一般情况下当前视频只有一个vid的数据
        private var retryList: MutableList<Int>
        private var updateOnceTime = 0L

        init {
            val count = item.ali720PVidList?.size ?: 0
            retryList = mutableListOf<Int>().apply {
                repeat(count) {
                    this.add(0)
                }
            }
        }

        fun start(isRetry: Boolean = false) {
            item.downloadStatus = 1
            if (!isRetry) item.progress = 0
            refreshListener?.onRefreshAll(false)
            refreshListener?.onRefreshItem(position, 1)
            // Assigning this property replaces the manager's previous listener, so only the most
            // recently started item receives events.
            AliVideoDownloadManager.aliVideoDownloadListener = object : AliVideoDownloadManager.AliVideoDownloadListener {
                override fun startDownload() {}

                override fun downloadProgress(progress: Int, videoPosition: Int, totalPosition: Int) {
                    //每3秒最多只处理一次下载进度
                    val currentTime = System.currentTimeMillis()
                    // updateOnceTime starts at 0, so the first progress event always passes; later
                    // ones within 3000 ms are dropped.
                    if (currentTime - updateOnceTime <= 3000) return
                    updateOnceTime = currentTime
                    if (Looper.getMainLooper() != Looper.myLooper()) {
                        getMainHandler().post {
                            // Progress is spread over all vids: with progress 50, videoPosition 1
                            // and totalPosition 2 the value is (50 + 100) / 2 = 75.
                            val value = ((progress + videoPosition * 100) * 1.0 / totalPosition).toFloat()
                            item.downloadStatus = 1
                            item.progress = value.toInt()
                            LogUtil.d("下载进度：$value|videoPosition:$videoPosition|totalPosition:$totalPosition")
                            refreshListener?.onRefreshItem(position, 1)
                        }
                    } else {
                        val value = ((progress + videoPosition * 100) * 1.0 / totalPosition).toFloat()
                        item.downloadStatus = 1
                        item.progress = value.toInt()
                        LogUtil.d("下载进度：$value|videoPosition:$videoPosition|totalPosition:$totalPosition")
                        refreshListener?.onRefreshItem(position, 1)
                    }
                }

                override fun downloadSuccess(vid: String, filePath: String) {
                    // Each finished vid's local file path is stored in MMKV under the manager's
                    // prefix plus the vid.
                    mmkv.putString(AliVideoDownloadManager.prefix + vid, filePath)
                }

                // This callback is not throttled, so the item always ends at progress 100 even if
                // the last progress events were dropped.
                override fun downloadAllSuccess() {
                    if (Looper.getMainLooper() != Looper.myLooper()) {
                        getMainHandler().post {
                            item.progress = 100
                            item.downloadStatus = 2
                            refreshListener?.onRefreshItem(position, 2)
                        }
                    } else {
                        item.progress = 100
                        item.downloadStatus = 2
                        refreshListener?.onRefreshItem(position, 2)
                    }
                }

                override fun downloadFail(code: Int, msg: String, vidIndex: Int) {
                    // Each vid is retried at most twice; a vidIndex outside the list fails at
                    // once. A retry restarts the whole vid list with isRetry true, so the shown
                    // progress is kept.
                    if (retryList.getOrNull(vidIndex) != null && retryList[vidIndex] < 2) {
                        retryList[vidIndex] = retryList[vidIndex] + 1
                        ReportLog.exception("DownLoadVideo", "当前vid下载失败，进行第${retryList[vidIndex]}次重试")
                        if (Looper.getMainLooper() != Looper.myLooper()) {
                            getMainHandler().post { start(true) }
                        } else {
                            start(true)
                        }
                        return
                    }
                    if (Looper.getMainLooper() != Looper.myLooper()) {
                        getMainHandler().post {
                            item.downloadStatus = -1
                            refreshListener?.onRefreshItem(position, -1)
                        }
                    } else {
                        item.downloadStatus = -1
                        refreshListener?.onRefreshItem(position, -1)
                    }
                    // The toast text is looked up in errorMap by the failure code.
                    showToastBySys(AliVideoDownloadManager.errorMap[code])
                    ReportLog.exception("DownLoadVideo", "录播视频【第${item.lessonNum}讲 ${item.lessonName}】下载失败：code=$code|msg=$msg")
                }

                // A cancelled download is shown as failed (-1), so the row offers a restart.
                override fun downloadCancel() {
                    if (Looper.getMainLooper() != Looper.myLooper()) {
                        getMainHandler().post {
                            item.downloadStatus = -1
                            refreshListener?.onRefreshItem(position, -1)
                        }
                    } else {
                        item.downloadStatus = -1
                        refreshListener?.onRefreshItem(position, -1)
                    }
                }
            }
            AliVideoDownloadManager.downloadVideo(item.ali720PVidList)
        }
    }

    /**
     * downStatus uses the same status codes as DownVideoListData.downloadStatus; the adapter's own
     * implementation leaves onRefreshAll empty.
     */
    interface OnRefreshListener {
        fun onRefreshItem(position: Int, downStatus: Int)
        fun onRefreshAll(clickEnable: Boolean)
    }
}
