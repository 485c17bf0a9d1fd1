/*
 * Callback for storyboard image uploads whose result is dropped: the success and error handlers
 * are both empty, so neither outcome reaches the caller.
 */
package com.renvitix.aicompanion.viewmodule

import com.solvadex.net.callback.GSHttpResponse
import com.solvadex.net.callback.GSJsonCallback
import com.lzy.okgo.model.Response

/**
 * 上传分镜图片，没有回调需求
 */
internal class UploadShotCallback:GSJsonCallback<String>(){
    override fun onResponseSuccess(response: Response<*>?, code: Int, result: GSHttpResponse<String>) {

    }

    override fun onResponseError(response: Response<*>?, code: Int, message: String?) {

    }
}
