/*
 * Callback pair through which the players report readiness and completion or failure.
 */
package com.soldador.hybridcontainer.player

interface OnHbdPlayerStatusListener {
    /**
     * 播放完成或者异常
     */
    fun onCompletion(errorMsg: String? = null)

    fun onPrepared()
}
