/*
 * Watches a background download: on success it runs the optional finishTask and unregisters
 * itself, while progress and errors are only logged.
 */
package com.brararel.update

import com.solvadex.base.log.LogUtil
import com.lzy.okgo.model.Response

import java.io.File

import kotlin.reflect.KFunction0

/**
 * 后台下载的DownLoadObserver实现 下载完成后执行finishTask并移除自身
 * 在构造方法中清除已有的回调，只保留当前观察者
 */
class SilenceDownloadObserver(private val finishTask: KFunction0<Unit>?) :
    DownLoadObserver {

    /**
     * Construction clears every registered observer, so creating one detaches any dialog listener
     * and leaves this instance as the only one.
     */
    init {
        //立即移除当前的回调
        DownLoadUtil.INSTANCE.clearObserver()
        DownLoadUtil.INSTANCE.addObserve(this)
    }

    override fun process(process: Float) {
        LogUtil.i("UpdateUtil2.0|后台下载-- --下载中$process")
    }

    override fun success(response: Response<File>?, code: Int, file: File?) {
        LogUtil.i("UpdateUtil2.0|后台下载-- --下载完成")

        finishTask?.invoke()

        //删除当前的回调
        DownLoadUtil.INSTANCE.removeObserve(this)
    }

    override fun error(response: Response<File>?, code: Int, message: String?) {
        LogUtil.i("UpdateUtil2.0|后台下载-- --下载失败")

    }
}
