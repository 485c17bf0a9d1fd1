/*
 * Orders interaction events by ascending sendTime, so sorting puts earlier events first; events
 * with equal sendTime compare as equal.
 */
package com.callerex.gsl.saas.playback

import kotlin.comparisons.compareValues

internal class MsInteractEventSendTimeComparator :
    Comparator<GslSaasPlaybackMsInteractController.MsInteractEvent> {

    override fun compare(
        o1: GslSaasPlaybackMsInteractController.MsInteractEvent,
        o2: GslSaasPlaybackMsInteractController.MsInteractEvent
    ): Int = compareValues(o1.sendTime, o2.sendTime)
}
