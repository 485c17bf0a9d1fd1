/*
 * Configures a GslLive session from the 1V1 activity's parameters when invoked; implementing
 * Function0 lets it be passed wherever a () -> Unit is expected. It sets the listener, the local
 * fill mode, the device-specific rotation, the remote fill mode, the encoder parameters and the
 * network QoS, in that order.
 */
package com.callerex.gsl.gslsaascore.live

import com.callerex.gaosil.live.VideoEncoderParam
import com.callerex.gaosil.live.interfaces.GslLive
import com.callerex.gaosil.live.interfaces.InterfaceRoomListener
import com.callerex.gsl.gslsaascore.utils.DeviceUtils
import com.callerex.gsl.gslsaascore.utils.log

internal class GslLiveConfigAction(
    private val live: GslLive,
    private val activity: GSLLive1V1Activity
) : Function0<Unit> {
    override fun invoke() {

        live.setListener(activity.log(InterfaceRoomListener::class))
        live.setLocalViewFillMode(0)
        // Mzy devices need the local preview and the encoded output rotated
        if (DeviceUtils.isMzyDevice) {
            live.setLocalViewRotation(1)
            live.setVideoEncoderRotation(2)
        }
        // The remote fill mode is keyed by the params userId converted to a string.
        live.setRemoteViewFillMode(
            activity.params.userId.toString(),
            0
        )

        live.setVideoEncoderParam(
            VideoEncoderParam(
                activity.params.videoResolution,
                0,
                activity.params.videoBitrate,
                activity.params.videoFps
            )
        )
        live.setNetworkQosParam(1)
    }
}
