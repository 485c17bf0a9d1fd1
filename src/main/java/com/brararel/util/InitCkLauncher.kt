/*
 * Starts the initCk pipeline in the given scope and returns without waiting for it.
 */
package com.brararel.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.`catch`

internal class InitCkLauncher(private val liveStatus: Int) {

    fun run(coroutineScope: CoroutineScope) {
        // Because catch comes after onEach, it also receives exceptions thrown while handling each
        // response.
        InitCkMapFlow(flow(InitCkFlowBlock()))
            .onEach(InitCkOnEach(liveStatus))
            .catch(InitCkCatch())
            .launchIn(coroutineScope)
    }

}
