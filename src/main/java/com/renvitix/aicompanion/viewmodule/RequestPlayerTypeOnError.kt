/*
 * Maps an exception from the player-type request through ExceptionHandle and publishes it to
 * playerTypeResult as an error state.
 */
package com.renvitix.aicompanion.viewmodule

import com.soldador.baselib.net.base.ExceptionHandle
import com.soldador.baselib.net.base.ResultState

class RequestPlayerTypeOnError(private val viewModel: AiVideosViewModel) {

    suspend operator fun invoke(e: Throwable) {
        //处理抛出的异常
        val ex = ExceptionHandle.handleException(e)
        viewModel.playerTypeResult.value = ResultState.onAppError(ex)
    }
}
