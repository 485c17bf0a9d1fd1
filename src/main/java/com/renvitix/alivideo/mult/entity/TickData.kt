package com.renvitix.alivideo.mult.entity

/** A tick drawn on AxxVideoSeekBar at [progress] (bar units). */
class TickData(var progress: Float) {
    var keyTime: Int = 0
    var imagePath: String? = null
    var count: Int = 0
    var isDone: Boolean = false
}
