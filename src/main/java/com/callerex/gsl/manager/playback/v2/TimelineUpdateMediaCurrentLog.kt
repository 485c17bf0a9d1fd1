/*
 * Builds a debug message with a timeline datum's current position and relative start time, reading
 * the datum's payload as an IGslPlaybackMedia.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.manager.playback.IGslPlaybackMedia

internal class TimelineUpdateMediaCurrentLog(
    private val datum: GslPlaybackTimerV2.TimelineIntervalEventProcessor.Data?
) : () -> String {
    override fun invoke(): String {
        return StringBuilder()
            .append("backTimeV2 #current:")
            .append((datum?.data as IGslPlaybackMedia).current)
            .append(",,,,relStart:")
            .append(datum?.relativeStartTime)
            .toString()
    }
}
