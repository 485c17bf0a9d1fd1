/*
 * Failure callback for a token-list request: forwards the message with the throwable appended,
 * then hides the player's loading indicator.
 */
package com.renvitix.aicompanion.ui.fragment

import com.renvitix.alivideo.mult.AxxMutiVideoPlayer

class BaseAIVideoFragmentTokenListFailure(
    private val onFail: (String) -> Unit,
    private val videoPlayer: AxxMutiVideoPlayer
) : (String, Throwable?) -> Unit {
    override fun invoke(msg: String, e: Throwable?) {
        // A null throwable yields empty parentheses, for example timeout().
        onFail.invoke("$msg(${e ?: ""})")
        videoPlayer.playerMediaController.hideLoading()
    }
}
