package com.renvitix.keyboard.handwriting

/**
 * Events of a handwriting pad for its host (the H5 keyboard or a bridge module).
 */
interface HandWritingEventListener {
    fun onHandWritingShow(height: Int)

    fun onHandWritinghide()

    fun onHandWritingEvent(result: EventBean)

    fun onShowToast(message: String)
}
