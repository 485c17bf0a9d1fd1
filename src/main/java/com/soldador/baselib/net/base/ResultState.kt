/*
 * Turns request outcomes into ResultState values on a MutableLiveData. paresResult reads a
 * BaseResponse's success flag and data, while paresException sends a throwable through
 * ExceptionHandle. Both assign value, which LiveData requires on the main thread.
 */
package com.soldador.baselib.net.base

import androidx.lifecycle.MutableLiveData

/**
 * 将请求结果转换为成功或失败状态；空字符串数据视为失败
 */
fun <T> MutableLiveData<ResultState<T>>.paresResult(result: BaseResponse<T>) {
    value =
        if (result.isSuccess) {
            // Only String payloads get the emptiness check. Null data or an empty collection from
            // a successful response still becomes Success.
            if (result.responseData is String && (result.responseData as String).isEmpty()) {
                ResultState.onAppError(AppException(result.responseCode, "请求数据为空，请稍后重试"))
            } else {
                ResultState.onAppSuccess(result.responseData)
            }
        } else {
            ResultState.onAppError(AppException(result.responseCode, result.responseMessage))
        }
}


fun <T> MutableLiveData<ResultState<T>>.paresException(e: Throwable) {
    this.value = ResultState.onAppError(ExceptionHandle.handleException(e))
}

/**
 * 请求状态：加载中 / 成功（数据）/ 失败（AppException）
 */
sealed class ResultState<out T> {
    companion object {
        fun <T> onAppSuccess(data: T): ResultState<T> = Success(data)
        fun <T> onAppLoading(loadingMessage: String): ResultState<T> = Loading(loadingMessage)
        fun <T> onAppError(error: AppException): ResultState<T> = Error(error)
    }

    /**
     * Loading and Error extend ResultState<Nothing>, so with the covariant out T one instance fits
     * a ResultState of any type.
     */
    data class Loading(val loadingMessage: String) : ResultState<Nothing>()
    data class Success<out T>(val data: T) : ResultState<T>()
    data class Error(val error: AppException) : ResultState<Nothing>()
}
