package com.renvitix.alivideo.mult.entity

/** One segment of the multi-segment player, with its running total and its load state. */
class VideoEntity {
    /** length of this segment and all before it, ms */
    var soFarDuration: Long = 0
    var source: String? = null
    var type: Int? = null
    /** length of this segment, ms */
    var duration: Long = 0
    var vid: String? = null

    var isPrepared = false
    var isPreparing = false
    /** start playing as soon as the segment is prepared */
    var prepareAndPlay = false
    /** position inside the segment to seek to once prepared, ms */
    var seekProgress = 0

    fun resetAllStatus() {
        isPrepared = false
        isPreparing = false
        prepareAndPlay = false
        seekProgress = 0
    }
}
