/*
 * Downloads a list of Aliyun video ids one after another into an app-private directory and reports
 * each step to one registered listener. downloadVideo resets the shared index and count, and
 * startDownload then handles the current id: it skips ids whose MMKV entry still points at a
 * non-empty file, or otherwise builds a fresh downloader, fetches a play token and prepares it.
 * The prepared callback starts the first track, and the completion callback checks the file,
 * advances the index and calls startDownload again until the count is reached. Any error, token
 * failure or invalid file clears isDownloading and stops the chain at that index.
 */
package com.brararel.player

import android.text.TextUtils
import com.aliyun.downloader.AliDownloaderFactory
import com.aliyun.downloader.AliMediaDownloader
import com.aliyun.private_service.PrivateService
import com.aliyun.player.source.VidAuth
import com.renvitix.axxkibana.init.ReportLog
import com.solvadex.base.GSBaseApplication
import com.solvadex.base.log.LogUtil
import com.brararel.base.STBaseApplication
import com.brararel.fragment.BaseAsViewModel
import com.tencent.mmkv.MMKV
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @desc 阿里云下载管理类
 */
object AliVideoDownloadManager {
    val TAG: String = javaClass.simpleName
    /**
     * True from the start of a batch until it finishes, fails or is cancelled; the token callbacks
     * check it so that late replies after a cancel are ignored.
     */
    var isDownloading = false
    internal var totalDownloadNum = 0
        private set
    private var downloadPath: String? = null
    /**
     * Zero-based position of the id being handled; it is passed to every listener callback as the
     * video index.
     */
    internal var downloadIndex = 0
    private var downloadList: ArrayList<String>? = null
    internal var aliDownloader: AliMediaDownloader? = null
    internal var aliVideoDownloadListener: AliVideoDownloadListener? = null
    var prefix: String = "alivideo_"
    private val mmkv = MMKV.defaultMMKV()
    /**
     * Messages keyed by the codes passed to downloadFail; -1000 matches the invalid-file failure,
     * and 10086 is written at runtime with the latest token error.
     */
    val errorMap = hashMapOf<Int,String>(
        537198596 to "网络已断开，请检查",
        805371917 to "存储空间不足，请检查后重试",
        805371920 to "文件不存在",
        -1000 to "下载后的文件为空"
    )
    fun downloadVideo(list: ArrayList<String>?) {
        downloadList = list
        // downloadList has already been replaced at this point, so a null or empty call also drops
        // the previous list.
        if (downloadList == null||downloadList?.isEmpty() == true) return
        if (downloadPath.isNullOrEmpty()) {
            downloadPath = getDownloadDir()
        }
        // Returns silently when no directory can be created, so the listener gets no callback.
        if (downloadPath == null) return
        // Stops a batch that is still running without calling downloadCancel, then restarts from
        // index 0 with the new list.
        if (isDownloading) {
            aliDownloader?.stop()
            aliDownloader?.release()
        }
        downloadIndex = 0
        totalDownloadNum = (downloadList as ArrayList<String>).size
        isDownloading = true
        startDownload()
    }

    /**
     * Returns true only when a batch was running; it stops the downloader and then notifies
     * downloadCancel.
     */
    private fun cancelDownload(): Boolean {
        if (isDownloading) {
            isDownloading = false
            aliDownloader?.stop()
            aliDownloader?.release()
            aliVideoDownloadListener?.downloadCancel()
            return true
        }
        return false
    }

    fun release() {
        aliVideoDownloadListener = null
        // The listener is cleared first, so this cancel sends no downloadCancel callback.
        cancelDownload()
    }

    private fun startDownload() {//开始下载
        val currentVid = downloadList!![downloadIndex]
        if (isVideoDownloaded(currentVid)) { //判断索引存在且文件有效
            ReportLog.timeLine(TAG, "索引存在且文件有效跳过本次下载", "vid=" + currentVid)
            // Skipping works by recursion: with three ids where the first two are cached, indices
            // 0 and 1 are skipped and index 2 is downloaded, so the call depth grows with the
            // number of cached ids in a row.
            downloadIndex++
            aliDownloader?.stop()
            aliDownloader?.release()
            if (downloadIndex == totalDownloadNum) {
                isDownloading = false
                aliVideoDownloadListener?.downloadAllSuccess()
            } else {
                startDownload()
            }
            return
        }
        ReportLog.timeLine(TAG, "准备开始下载文件第" + downloadIndex + "个文件", "vid=" + currentVid + "|total=" + totalDownloadNum+"|saveDir="+downloadPath)
        aliDownloader = AliDownloaderFactory.create(GSBaseApplication.getApplication())
        aliDownloader?.saveDir = downloadPath
        aliDownloader?.stop()
        aliDownloader?.setOnPreparedListener { info ->
            val arrayList = info.trackInfos
            // Only the first track reported by the prepared info is selected and downloaded.
            aliDownloader?.selectItem(arrayList[0].index)
            aliDownloader?.start()
            aliVideoDownloadListener?.startDownload()
            ReportLog.timeLine(TAG, "第" + downloadIndex + "个文件已就绪开始下载", "vid=" + currentVid)
        }
        aliDownloader?.setOnProgressListener(object : AliMediaDownloader.OnProgressListener {
            override fun onDownloadingProgress(percent: Int) {
                // percent is for the current file only; the index and total let the caller work
                // out overall progress.
                aliVideoDownloadListener?.downloadProgress(percent, downloadIndex, totalDownloadNum)
            }
            override fun onProcessingProgress(percent: Int) {
                LogUtil.i(TAG+" startDownloadAll onProcessingProgress->"+percent)
            }
        })
        aliDownloader?.setOnErrorListener { info -> //下载出错
            aliDownloader?.stop()
            aliDownloader?.release()
            isDownloading = false
            ReportLog.timeLine(
                TAG,
                "第" + downloadIndex + "个下载出错了",
                "vid=" + currentVid + "|index=" + downloadIndex + "|code=" + info?.code + "|extra=" + info?.extra + "|msg=" + info?.msg
            )
            aliVideoDownloadListener?.downloadFail(info?.code?.value?:-1, "${info?.code} ${info?.extra} ${info?.msg}"+"|currentVideo:${currentVid}", downloadIndex)
        }
        aliDownloader?.setOnCompletionListener {//下载完成
            val filePath = aliDownloader?.filePath
            val file = filePath?.let { File(it) }
            // A file counts only if the path is non-empty and points at an existing regular file
            // longer than zero bytes.
            val isValidFile = !TextUtils.isEmpty(filePath) && file != null && file.isFile && file.length() > 0
            if(isValidFile){
                aliVideoDownloadListener?.downloadSuccess(downloadList!![downloadIndex], filePath!!)
                // Progress is forced to 100 because the downloader's last progress callback may
                // report less than that.
                aliVideoDownloadListener?.downloadProgress(100, downloadIndex, totalDownloadNum)
                ReportLog.timeLine(TAG, "第" + downloadIndex + "个已完成下载", "vid=" + currentVid+"|path="+filePath)
                downloadIndex++
                aliDownloader?.stop()
                aliDownloader?.release()
                if (downloadIndex == totalDownloadNum) {
                    isDownloading = false
                    aliVideoDownloadListener?.downloadAllSuccess()
                    ReportLog.timeLine(TAG, "${totalDownloadNum}个文件全部下载完成")
                } else {
                    startDownload()
                }
                return@setOnCompletionListener
            }
            aliDownloader?.stop()
            aliDownloader?.release()
            isDownloading = false
            // Uses the same -1000 code as the errorMap entry for an empty file, and leaves
            // downloadIndex on the failed id.
            aliVideoDownloadListener?.downloadFail(-1000, "下载后的文件无效：$filePath", downloadIndex)
            ReportLog.timeLine(
                TAG,
                "第" + downloadIndex + "个已完成下载但文件无效",
                "vid=" + currentVid+"|path="+filePath+"|exists="+(file?.exists() == true)+"|isFile="+(file?.isFile==true)+"|valid="+isValidFile
            )

        }
        // Captures this id's downloader so the token callbacks can see whether a newer batch or a
        // cancel has replaced it in the meantime.
        val downloader = aliDownloader
        BaseAsViewModel().getAliVideoToken(currentVid,
            {
                if (aliDownloader !== downloader || !isDownloading) return@getAliVideoToken
                val vidAuth = VidAuth()
                vidAuth.vid = currentVid
                vidAuth.playAuth = it
                // The region is fixed, so every id is authorised against this one region.
                vidAuth.region = "cn-shanghai"
                aliDownloader?.prepare(vidAuth)
            },
            { error, _ ->
                if (aliDownloader !== downloader || !isDownloading) return@getAliVideoToken
                isDownloading = false
                aliDownloader?.stop()
                aliDownloader?.release()
                // Overwrites the 10086 entry each time, so errorMap keeps only the latest token
                // error message.
                errorMap.put(10086, error)
                ReportLog.timeLine(TAG, "获取下载文件token失败", "vid=" + currentVid + "|msg=" + error)
                aliVideoDownloadListener?.downloadFail(10086, error, downloadIndex)
            })
    }

    fun setAliVideoDownloadListener(aliVideoDownloadListener: AliVideoDownloadListener?) {
        AliVideoDownloadManager.aliVideoDownloadListener = aliVideoDownloadListener
    }

    /**
     * Looks up the saved path under prefix + vid, so with the default prefix the id "abc" uses the
     * key "alivideo_abc"; blank ids are never treated as downloaded.
     */
    fun isVideoDownloaded(vid: String?): Boolean {
        if (vid.isNullOrBlank()) return false
        val mmKey = prefix + vid
        val path = mmkv.decodeString(mmKey)
        val saveFile = path?.let { File(it) }
        val isExists = saveFile != null && saveFile.isFile && saveFile.length() > 0

        // Removes an entry whose file is missing or empty, so the next batch downloads that id
        // again.
        if (!isExists && mmkv.containsKey(mmKey)) {
            mmkv.removeValueForKey(mmKey)
            ReportLog.timeLine(TAG, "未找到本地视频文件删除索引", "vid=" + vid + "|path=" + path)
        }
        return isExists
    }

    /**
     * Returns the "alivideo" folder inside the app's external files directory, creating it if
     * needed; returns null when that directory is unavailable or mkdir fails.
     */
    fun getDownloadDir(): String? {
        val dir = GSBaseApplication.getApplication().getExternalFilesDir(null)
        if (dir != null) {
            val dirPath = dir.absolutePath + File.separator + "alivideo"
            val file = File(dirPath)
            if (file.exists()) {
                ReportLog.timeLine(TAG, "保存下载文件存放路径", "filePath=" + dirPath)
                return dirPath
            }
            val created = file.mkdir()
            if (created) {
                ReportLog.timeLine(TAG, "创建下载文件存放路径", "path=" + dirPath+"|created="+created)
                return dirPath
            } else {
                ReportLog.timeLine(TAG, "创建文件路径失败返回null")
            }
        }
        return null
    }

    /**
     * Sets downloadPath, then reads the encryptedApp.dat asset on the IO dispatcher and passes its
     * bytes to PrivateService.initService on the main thread.
     */
    fun initALiDownload() {
        downloadPath = getDownloadDir()
        try {
            // Read failures inside the coroutine go to this handler; the surrounding catch only
            // sees errors thrown while launching it.
            GlobalScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> ReportLog.timeLine(TAG, "读取dat文件异常") }) {
                val inputStream = STBaseApplication.getApplication().assets.open("encryptedApp.dat")
                val encryptedApp = inputStream.use { it.readBytes() }
                withContext(Dispatchers.Main) {
                    PrivateService.initService(STBaseApplication.getApplication(), encryptedApp)
                    ReportLog.timeLine(TAG, "阿里云下载服务已初始化完成")
                }
            }

        } catch (e: Throwable) {
            ReportLog.timeLine(TAG, "读取dat文件异常")
        }
    }

    /**
     * Callbacks run on whatever thread the downloader or the token request uses, and the index
     * arguments are the zero-based downloadIndex.
     */
    interface AliVideoDownloadListener {
        fun downloadSuccess(vid: String, filePath: String)
        fun startDownload()
        fun downloadCancel()
        fun downloadFail(code: Int, msg: String, vidIndex: Int)
        fun downloadProgress(progress: Int, videoPosition: Int, totalPosition: Int)
        fun downloadAllSuccess()
    }

}
