/*
 * Receives the result of a scene request and publishes it to the view model's actionSubmitResponse
 * as a success or error state. Successful responses are published only when the event type is
 * "15".
 */
package com.renvitix.aicompanion.viewmodule

import android.text.TextUtils
import com.soldador.baselib.net.base.AppException
import com.soldador.baselib.net.base.ExceptionHandle
import com.soldador.baselib.net.base.ResultState
import com.solvadex.net.callback.GSHttpResponse
import com.solvadex.net.callback.GSJsonCallback
import com.lzy.okgo.model.Response

class RequestSceneCallback(private val eventType: String,private val viewModel:AiVideosViewModel):
    GSJsonCallback<String>() {

    /**
     * Any transport failure becomes an error state built from the response's exception, whatever
     * the event type.
     */
    override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
        viewModel.actionSubmitResponse.value = ResultState.onAppError(
            ExceptionHandle.handleException(response?.exception))
    }

    override fun onResponseSuccess(
        response: Response<*>?,
        code: Int,
        result: GSHttpResponse<String>
    ) {
        // For any other event type a successful response is dropped and actionSubmitResponse keeps
        // its previous value.
        if (TextUtils.equals("15",eventType)){
            // A missing body counts as failure even though the call succeeded, and the server's
            // status and message are passed on.
            if (result.body == null) {
                viewModel.actionSubmitResponse.value =
                    ResultState.onAppError(AppException(result.status, result.message))
            } else {
                viewModel.actionSubmitResponse.value = ResultState.onAppSuccess(result.body)
            }
        }
    }

}
