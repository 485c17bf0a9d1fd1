/*
 * Bridges an OkGo file download into an RxJava ObservableEmitter. On success it unzips the
 * downloaded archive through util.unZipResFile, then emits the module and completes. A null file,
 * a failed unzip or a response error each end the stream with onError instead.
 */
package com.brararel.update

import com.solvadex.base.GSBaseConstants
import com.solvadex.base.log.LogUtil
import com.solvadex.net.callback.FileDownloadCallback
import com.brararel.update.bean.ModuleBean
import com.brararel.util.showToastBySys
import com.lzy.okgo.model.Response

import io.reactivex.ObservableEmitter

import java.io.File

class DownloadResCallback(
    private val module: ModuleBean,
    private val util: UpdateResUtil,
    private val fileName: String,
    private val emitter: ObservableEmitter<ModuleBean>
) : FileDownloadCallback() {

    /**
     * Progress appears as a toast only in debug builds.
     */
    override fun onDownloadProcess(process: Float) {
        if (GSBaseConstants.isDebug) {
            "${module.packageTag}更新中...进度$process".showToastBySys()
        }

    }

    override fun onResponseSuccess(response: Response<File>, code: Int, file: File?) {
        LogUtil.i("${util.TAG} downloadResObservable success file= ${file?.absolutePath}")
        // Strips the extension, so "react-shop.zip" becomes "react-shop"; unZipResFile uses that
        // prefix to choose the RN or H5 directory.
        val businessTag = fileName.substring(0, fileName.lastIndexOf("."))
        file?.apply {
            val unZipResult = util.unZipResFile(absolutePath, businessTag, module)
            // The module is emitted only after the unzip and the version write have both
            // succeeded.
            if (unZipResult) {
                LogUtil.i("${util.TAG} downloadResObservable and unZipResFile businessTag= $businessTag success")
                emitter.onNext(module)
                emitter.onComplete()
            } else {
                emitter.onError(Throwable("downloadResObservable error"))
            }
        } ?: emitter.onError(Throwable("downloadResObservable error"))
    }

    override fun onResponseError(response: Response<File>, code: Int, msg: String?) {
        LogUtil.i("${util.TAG} downloadResObservable fail msg= $msg")
        // Ending the stream with an error also stops updateNetRes from downloading any remaining
        // modules.
        emitter.onError(Throwable(msg))
    }
}
