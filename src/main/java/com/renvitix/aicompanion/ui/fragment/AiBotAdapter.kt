package com.renvitix.aicompanion.ui.fragment

import com.brararel.base.BaseActivity
import com.soldador.hybridcontainer.base.AXXBaseWebFragment
import org.json.JSONObject

/**
 * Between the lesson player and the AI bot (the GPT helper page the lesson preloads when the student has AI
 * permission): hands the bot the player's status, so it knows where in the lesson the student is. Times are in
 * seconds of the whole lesson.
 */
internal class AiBotAdapter(private val fragment: TeaControlAliVideoFragment) {

    /** The lesson's video is prepared, so its own position and length are known. */
    fun isReady(): Boolean = fragment.aiVideosViewModel.videoIsReady

    fun getCurrentPosition(): Double = fragment.getCurrentPosition() / 1000.0

    fun getTotalDuration(): Double = fragment.binding.mutiVideoView.totalDuration / 1000.0

    /** Sends the status to the bot's page as the global event it listens to; nothing when no bot page is loaded. */
    fun updatePlayerStatus(position: Double, duration: Double, status: String) {
        val page = (fragment.activity as? BaseActivity)?.gptFragment as? AXXBaseWebFragment ?: return
        val data = JSONObject().put("position", position).put("duration", duration).put("status", status)
        page.fireGlobalEventCallback("handGPTChatPlayerStatus", data.toString())
    }
}
