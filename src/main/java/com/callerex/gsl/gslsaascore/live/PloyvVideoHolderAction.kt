/*
 * When invoked, gives the manager the activity's container_web_player FrameLayout as its video
 * holder; usable as () -> Unit.
 */
package com.callerex.gsl.gslsaascore.live

import android.widget.FrameLayout
import com.easefun.gspolyvsdk.GSPloyVsdkManager
import com.callerex.gsl.gslsaascore.R

internal class PloyvVideoHolderAction(
    private val manager: GSPloyVsdkManager,
    private val activity: GSLLive1V1Activity
) : Function0<Unit> {
    override fun invoke() {
        manager.setVideoHolder(activity.findViewById<FrameLayout>(R.id.container_web_player))
    }
}
