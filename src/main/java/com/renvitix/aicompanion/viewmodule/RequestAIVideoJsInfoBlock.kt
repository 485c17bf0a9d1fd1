/*
 * Requests the AI video script info once from the companion API, inside a flow launched on the
 * caller's scope, and publishes the outcome to the view model's videoSource as a ResultState. A
 * failed response becomes an app error. A successful one is parsed by Gson into a VideoSourceBean,
 * gets interact flags copied onto the scripts that share their position, is handed to
 * fillInteractabcd and is then published. Thrown exceptions are mapped by ExceptionHandle.
 */
package com.renvitix.aicompanion.viewmodule

import com.renvitix.aicompanion.entity.VideoSourceBean
import com.renvitix.aicompanion.network.getCompanionApiService
import com.soldador.baselib.net.base.AppException
import com.soldador.baselib.net.base.ExceptionHandle
import com.soldador.baselib.net.base.ResultState
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RequestAIVideoJsInfoBlock (private val paramMap: HashMap<String, Any?>, private val viewModel: AiVideosViewModel) {

    fun launchIn(scope: CoroutineScope) {
        flow {
            emit(getCompanionApiService().requestAIVideoJsInfo(paramMap))
        }
            .onEach {
                if (!it.isSuccess) {
                    //处理返回错误
                    val error = AppException(it.errorCode?.toInt() ?: -1, it.message)
                    viewModel.videoSource.value = ResultState.onAppError(error)
                } else {
                    //处理返回成功
                    val gson = Gson()
                    val videoSourceType = object : TypeToken<VideoSourceBean>() {}.type
                    val data = it.data
                    // A successful response with no data publishes nothing, so videoSource keeps
                    // its earlier value.
                    if (null != data) {
                        val tmpVideoSourceBean = gson.fromJson<VideoSourceBean>(data, videoSourceType)
                        // copy each interact's flag onto the scripts at the same position
                        tmpVideoSourceBean.interacts?.forEach { iven ->
                            tmpVideoSourceBean.interactiveScriptJs?.forEach { ive ->
                                if (iven.position == ive.position) {
                                    ive.interactFlag = iven.interactFlag
                                }
                            }
                        }

                        // The scripts are passed to fillInteractabcd before videoSource changes.
                        viewModel.fillInteractabcd(tmpVideoSourceBean.interactiveScriptJs)
                        viewModel.videoSource.value = ResultState.onAppSuccess(tmpVideoSourceBean)
                    }

                }

            }.catch {
                //处理抛出的异常
                val ex = ExceptionHandle.handleException(it)
                viewModel.videoSource.value = ResultState.onAppError(ex)

            }.launchIn(scope)
    }
}
