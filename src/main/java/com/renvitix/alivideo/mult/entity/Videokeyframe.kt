package com.renvitix.alivideo.mult.entity

/**
 * A tick on the progress bar.
 *
 * @param time position, ms
 * @param interaction number of interactions at that point
 * @param contentDetails image shown for the tick
 * @param eventType "1" when the tick is done
 */
class Videokeyframe(time: Int, interaction: Int, contentDetails: String?, eventType: String?) {
    val keyTime: Int = time
    val count: Int = interaction
    val keyContext: String? = contentDetails
    val tag: String? = eventType
}
