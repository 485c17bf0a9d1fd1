package com.renvitix.alivideo

import java.io.Serializable

/** A chapter of the video: its title and its span, ms. */
class ChaptersItem(
    var outline: String? = null,
    var from: Long? = null,
    var to: Long? = null
) : Serializable

/** Told which chapter was picked. */
interface ChangeChaptersListener {
    fun onChange(position: Int)
}
