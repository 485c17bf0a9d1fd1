package com.brararel.update

import com.lzy.okgo.model.Response

import java.io.File

/**
 * Callbacks from DownLoadUtil. success can arrive with code 200 and a null response and file when
 * the file already exists.
 */
interface DownLoadObserver {

    /**
     * 下载进程回调
     * @param process Float
     */
    fun process(process:Float)

    /**
     * 下载成功回调
     * @param response Response<File>?
     * @param code Int
     * @param file File?
     */
    fun success(response: Response<File>?, code: Int, file: File?)

    /**
     * 下载失败回调
     * @param response Response<File>?
     * @param code Int
     * @param message String?
     */
    fun error(response: Response<File>?, code: Int, message: String?)
}
