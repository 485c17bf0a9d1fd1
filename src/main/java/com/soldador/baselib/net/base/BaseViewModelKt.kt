/*
 * Runs a network call in viewModelScope, showing and dismissing the loading dialog through defUI
 * and routing the outcome. requestOnly only invokes the complete or error callback, while request
 * first checks connectivity and then passes the BaseResponse or the exception to the paresResult
 * or paresException helpers on the LiveData. Both send dismiss on every outcome.
 */
@file:JvmName("BaseViewModelKt")

package com.soldador.baselib.net.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.soldador.baselib.util.AxxUtil
import com.solvadex.utils.net.NetworkUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 只网络请求
 * @param requestBlock 请求体
 * @param error 失败回调
 * @param complete 成功回调
 * @param isShowLoading 是否显示加载框
 * @param loadingMessage 加载框提示内容
 */
fun BaseViewModel.requestOnly(
    requestBlock: suspend CoroutineScope.() -> Unit,
    error: suspend CoroutineScope.() -> Unit = {},
    complete: suspend CoroutineScope.() -> Unit = {},
    isShowLoading: Boolean = false,
    loadingMessage: String = "正在加载数据……"
): Job {
    //如果需要弹窗 通知Activity/fragment弹窗
    //在协程中运行

    return viewModelScope.launch {
        // runCatching catches every Throwable, including cancellation, so error() runs in that
        // case too.
        runCatching {
            if (isShowLoading) defUI.showDialog.call()
            //请求体
            requestBlock()
        }.onSuccess {
            defUI.dismissDialog.call()
            complete()
        }
            .onFailure {
                defUI.dismissDialog.call()

                error()
            }
    }
}
fun <T> BaseViewModel.request(
    block: suspend CoroutineScope.() -> BaseResponse<T>,
    uiLiveData: MutableLiveData<ResultState<T>>,
    isShowLoading: Boolean = false,
    loadingMessage: String = "正在加载数据……"
): Job {
    //如果需要弹窗 通知Activity/fragment弹窗
    //在协程中运行
    return viewModelScope.launch {
        //runCatching()是一个高阶函数，运行代码块，并返回捕获的结果。（kotlin.runCatching功能上同try/catch一样，只是不用我们自己去做异常的捕获，结果会返回成功或者失败。）
        val result = runCatching {
            // Checked before any dialog: when offline, a NoNetworkException goes to onFailure,
            // which sends dismiss without a prior show.
            if (!NetworkUtil.isConnected(AxxUtil.getApp())) {
                throw NoNetworkException("网络已断开，请检查网络连接")
            }
            if (isShowLoading) {
                defUI.showDialog.call()
                // Assigning value directly is allowed because viewModelScope runs on the main
                // dispatcher.
                uiLiveData.value = ResultState.onAppLoading(loadingMessage)
            }
            //请求体
            block()
        }
        //runCatching中的onSuccess()和onFailure()都是也是高阶函数，当我们捕获到异常的时候，我们想在异常得到之后直接取出处理，而不是继续用 if 去取值判断是否成功返回来打破代码无逻辑
        //并且通过作用域直接取出值
        result.onSuccess {
            //当结果返回成功的时候
            defUI.dismissDialog.call()
            uiLiveData.paresResult(it)
        }.onFailure {
            //当抛异常的时候才会调用
            defUI.dismissDialog.call()
            // Cancellation is rethrown rather than parsed, so a cancelled job never reaches
            // uiLiveData as an error.
            if (it is CancellationException) throw it
            uiLiveData.paresException(it)
        }

    }

}
