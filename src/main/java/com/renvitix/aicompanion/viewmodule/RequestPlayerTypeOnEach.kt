/*
 * Handles one player-type response. A failure sets playerTypeResult to an app error. A success
 * parses the data into a VideoSourceBean and publishes its playerType.
 */
package com.renvitix.aicompanion.viewmodule

import com.renvitix.aicompanion.entity.VideoSourceBean
import com.soldador.baselib.net.base.AppException
import com.soldador.baselib.net.base.ResultState
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brararel.net.WrapResponse

class RequestPlayerTypeOnEach(private val viewModel: AiVideosViewModel){
    suspend operator fun invoke(response: WrapResponse) {
        if (!response.isSuccess) {
            //处理返回错误
            val error = AppException(response.errorCode?.toInt() ?: -1, response.message)
            viewModel.playerTypeResult.value = ResultState.onAppError(error)
        } else {
            //处理返回成功
            val gson = Gson()
            val videoSourceType = object : TypeToken<VideoSourceBean>() {}.type
            val data = response.data

            val videoSourceBean = gson.fromJson<VideoSourceBean>(data, videoSourceType)

            // Falls back to player type 1 when parsing gives no bean or the bean has no
            // playerType.
            viewModel.playerTypeResult.value = ResultState.onAppSuccess( videoSourceBean?.playerType ?: 1)
        }
    }
}
