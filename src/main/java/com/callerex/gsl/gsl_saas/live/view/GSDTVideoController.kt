package com.callerex.gsl.gsl_saas.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.easefun.polyvsdk.video.IPolyvVideoView
import com.easefun.polyvsdk.video.PolyvBaseMediaController
import com.easefun.polyvsdk.video.PolyvVideoView
import org.json.JSONObject

/**
 * Media controller of the bypass / AI class video: holds the player and the web group, loops the
 * video in AI classes, and takes the AI class's interaction updates (likes, interaction values).
 */
class GSDTVideoController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PolyvBaseMediaController(context, attrs, defStyleAttr) {

    private var player: IPolyvVideoView? = null
    private var webContainer: GSCloudEnjoyWebGroup? = null

    /** Whether the video starts again when it ends (AI classes). */
    var isLoop = false
        private set

    /** The latest interaction update of the AI class. */
    var lastInteractInfo: GslSignalMessage<*>? = null
        private set

    fun setWebContainer(webContainer: GSCloudEnjoyWebGroup) {
        this.webContainer = webContainer
    }

    /** From now on the video starts again from its beginning each time it ends (see [setMediaPlayer]). */
    fun openLoop() {
        isLoop = true
    }

    /** Hands the AI class's interaction update (likes, interaction values) on to the class's web page. */
    fun interactInfoChange(message: GslSignalMessage<*>) {
        lastInteractInfo = message
        GslSaasLog.d("GSDTVideoController|interactInfoChange:${message.body}")
        webContainer?.nativeCallJs(GSCloudEnjoyWebGroup.TO_WEB_ACTION_PASS_SIGNAL, JSONObject().put("signal", message.originalMessage))
    }

    override fun setAnchorView(view: View) {}

    override fun setMediaPlayer(player: IPolyvVideoView) {
        this.player = player
        (player as? PolyvVideoView)?.setOnCompletionListener {
            if (isLoop) {
                player.seekTo(0)
                player.start()
            }
        }
    }

    override fun show() {
        visibility = View.VISIBLE
    }

    override fun show(timeout: Int) {
        show()
    }

    override fun hide() {
        visibility = View.GONE
    }

    override fun isShowing(): Boolean = visibility == View.VISIBLE

    override fun release() {
        player = null
    }

    override fun destroy() {
        release()
        webContainer = null
    }
}
