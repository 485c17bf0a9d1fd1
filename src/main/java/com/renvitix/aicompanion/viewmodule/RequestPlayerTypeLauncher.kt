/*
 * Runs the player-type request flow in the given scope and sends each result or error to handlers
 * bound to the view model.
 */
package com.renvitix.aicompanion.viewmodule

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class RequestPlayerTypeLauncher(
    private val paramMap: HashMap<String, Any?>,
    private val model: AiVideosViewModel
) {

    fun launch(scope: CoroutineScope) {
        // Because catch follows onEach, it also receives exceptions thrown by the success handler.
        RequestPlayerTypeSource(paramMap).source()
            .onEach { RequestPlayerTypeOnEach(model)(it) }
            .catch { RequestPlayerTypeOnError(model)(it) }
            .launchIn(scope)
    }
}
