/*
 * Runs one file download at a time through a shared instance and passes its outcome to the
 * registered DownLoadObserver objects. downLoadFile remembers the source URL and target path, and
 * it drops a repeat request for the same pair. If UpdateResUtil reports that the apk or patch
 * already exists, it reports success at once; otherwise beginDownload hands the job to GSRequest.
 * The request callback updates the network update status and forwards progress, success and error
 * to the shared observers list. It also clears the remembered pair so the same file can be
 * requested again.
 */
package com.brararel.update

import com.renvitix.axxkibana.init.ReportLog
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.FileDownloadCallback
import com.brararel.util.showToastBySys
import com.lzy.okgo.model.Response

import java.io.File

class DownLoadUtil {
    var Tag = "UpdateUtil2.0"

    //这两个参数用于记忆正在下载的文件，防止重复下载
    //1.下载地址
    private var downFromUrl = ""

    //2.存储地址
    private var downToUrl = ""

    //下载回调集合
    val observers = ArrayList<DownLoadObserver>()

    //单例
    companion object {
        val INSTANCE = DownLoadUtil()
    }

    /**
     * 下载文件 采用同步方式 调用后并不知道是否有正在下载的操作 ，直接覆盖之前的下载任务进入下载
     * @param url String 下载地址
     * @param rootPath String 下载到哪个路径
     * @param fileName String 重命名
     * @param tag String
     * @param type Int 文件类型 apk type=0 patch type=1
     */
    @Synchronized
    fun downLoadFile(url: String, rootPath:String, fileName:String, tag:String="download", type:Int) {

        //如果存储路径相同 并且正在下载 直接退出
        if (url==downFromUrl && downToUrl==File(rootPath,fileName).absolutePath){
            // A request counts as a duplicate only when both the URL and the absolute target path
            // match the remembered pair; a different file name or folder starts a new download.
            ReportLog.method(Tag,"DownLoadUtil-downLoadFile","正在下载中$downFromUrl")
            return//直接退出 防止重复添加任务出现
        }
         // Recorded before the existence check; cleared again when the file already exists.
         downFromUrl=url
                downToUrl=File(rootPath,fileName).absolutePath

        //检查文件是否已经下载 "0" 代表的是apk
        if (checkFileExit(type)) {

            //遍历副本 回调中可能移除观察者
            for (e in observers.toList()) {
                // Observers receive a null response and a null file with code 200 here, so success
                // handlers must not rely on either value.
                e.success(null, 200, null)
            }
            downFromUrl=""
            downToUrl=""
            return
        }
        beginDownload(url, rootPath,fileName, tag)
    }

    //检查文件是否存在
    private fun checkFileExit(type:Int): Boolean {
        // Only type 0 checks for the apk; every other value, not just 1, checks for the patch.
        return if (type==0) {
            UpdateResUtil.instance.checkExistApk()
        } else {
            UpdateResUtil.instance.checkExistPatch()
        }

    }

    //开始下载
    private fun beginDownload(url: String,rootPath:String,fileName:String, tag:String) {
        GSRequest.download(url,rootPath ,fileName,tag, object : FileDownloadCallback() {
            override fun onDownloadProcess(process: Float) {
                UpdateResUtil.instance.setNetUpdateing()
                for (e in observers) {
                    e.process(process)
                }
            }

            override fun onResponseSuccess(response: Response<File>?, code: Int, file: File?) {

                ReportLog.method(Tag,"DownLoadUtil-downLoadFile","下载成功$downFromUrl")
                UpdateResUtil.instance.resetNetUpdateStatus()
                //遍历副本 回调中可能移除观察者
                for (e in observers.toList()) {
                    e.success(response, code, file)
                }
                //验证回调的存储路径是否和记忆的路径相同
                if (file?.absolutePath == downToUrl) {
                    downFromUrl=""
                    downToUrl = ""
                }
            }

            override fun onResponseError(response: Response<File>?, code: Int, message: String?) {
                UpdateResUtil.instance.resetNetUpdateStatus()
                showToastBySys("下载失败，请重试")
                for (e in observers) {
                    e.error(response, code, message)
                }
                ReportLog.method(
                    Tag,
                    "DownLoadUtil-downLoadFile",
                    "下载出现异常,下载地址：$downFromUrl|存储路径：$downToUrl"
                )
                downFromUrl=""
                downToUrl=""

            }
        })
    }

    fun addObserve(observer: DownLoadObserver) {
        observers.add(observer)
    }

    fun removeObserve(observer: DownLoadObserver) {
        observers.remove(observer)
    }

    fun clearObserver() {
        observers.clear()
    }
}
