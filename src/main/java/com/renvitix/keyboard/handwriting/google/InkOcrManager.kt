/*
 * Manages getting two handwriting recognition models ready, one per language tag, each through its
 * own ModelManager. initDownload starts both flows. Each flow marks itself busy, asks its manager
 * whether the model is present, and then either marks it ready or starts a download. The busy and
 * ready flags are shared state checked by the guard at the top of each flow, so repeated calls are
 * ignored while a check or download is pending or once the model is ready. Only a finished
 * download posts InkSdkInitOver on the default EventBus; a model that is already present is marked
 * ready without any event.
 */
package com.renvitix.keyboard.handwriting.google

import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.axxkibana.log.LogUtil
import com.google.android.gms.tasks.Task
import org.greenrobot.eventbus.EventBus

object InkOcrManager {


    /**
     * Set while a check or download for that model is pending. It is cleared on every success or
     * failure path, so a later initDownload call can retry after a failure.
     */
    var isDownloadEn =false
    var isDownloadCh=false
    private val chModelTag ="zh-Hani-CN"

    /**
     * Set once the model is known to be present and never cleared here, so the download flow for
     * that model is skipped from then on.
     */
    var isCHModelReady = false

    var isEnModelReady = false

    private val enModelTag ="en-US"



    fun getEnModelTag():String {
        return enModelTag
    }

    fun getChModelTag():String {
        return  chModelTag
    }

    var enModelManager: ModelManager = ModelManager()

    var chModelManager: ModelManager = ModelManager()


    fun initDownload() {
        downloadEn()
        downloadCH()
    }


    private fun downloadEn() {
        // 已在下载或模型已就绪时不再处理
        if (isDownloadEn||isEnModelReady) {
            return
        }
        isDownloadEn=true
        enModelManager.setModel(enModelTag)
        val checkTask: Task<Boolean> = enModelManager.checkIsModelDownloaded()
        checkTask.addOnSuccessListener { b: Boolean? ->
            if (b == false) {
                LogUtil.e("模型尚未准备好，需要下载英文模型……")
                ReportLog.method("InkOcrManager", "downloadEn","模型尚未准备好，需要下载英文模型……")
                // 尚未存在模型，需要下载
                val downloadTask: Task<*> = enModelManager.download()
                downloadTask.addOnSuccessListener {
                    LogUtil.e("下载英文模型完成")
                    ReportLog.method("InkOcrManager", "downloadEn","下载英文模型完成")
                    isDownloadEn=false
                    isEnModelReady=true
                    EventBus.getDefault().post(InkSdkInitOver())

                }.addOnFailureListener { e ->
                    isDownloadEn=false
                    LogUtil.e("下载英文模型失败:$e")
                    ReportLog.exception(
                        "InkOcrManager", "下载英文模型失败:$e"

                    )
                }
            } else {
                isDownloadEn=false
                isEnModelReady=true
                LogUtil.e("英文模型已存在:$b")
            }

        }.addOnFailureListener { isDownloadEn=false }

    }

    private fun downloadCH() {
        // 已在下载或模型已就绪时不再处理
        if (isDownloadCh||isCHModelReady) {
            return
        }
        isDownloadCh=true
        chModelManager.setModel(chModelTag)
        val checkTask: Task<Boolean> = chModelManager.checkIsModelDownloaded()
        checkTask.addOnSuccessListener { b: Boolean? ->
            if (b == false) {
                LogUtil.e("模型尚未准备好，需要下载中文模型……")
                ReportLog.method("InkOcrManager", "downloadCH","模型尚未准备好，需要下载中文模型……")

                // 尚未存在模型，需要下载
                val downloadTask: Task<*> = chModelManager.download()
                downloadTask.addOnSuccessListener {
                    LogUtil.e("下载中文模型完成")
                    ReportLog.method("InkOcrManager", "downloadCH","下载中文模型完成")
                    isDownloadCh=false
                    isCHModelReady=true
                    EventBus.getDefault().post(InkSdkInitOver())


                }.addOnFailureListener { e ->
                    isDownloadCh=false
                    LogUtil.e("下载中文模型失败:$e")
                    ReportLog.exception(
                        "InkOcrManager", "下载中文模型失败:$e"

                    )
                }
            } else {
                isDownloadCh=false
                isCHModelReady = true
                LogUtil.e("中文模型已存在:$b")
            }

        }.addOnFailureListener { isDownloadCh=false }

    }
}
