package com.renvitix.keyboard.handwriting

/**
 * One event of a handwriting pad: a status code (KEYBOARD_* of the pad), the recognised text, and
 * whether the text starts a new input.
 */
data class EventBean(
    val status: Int,
    val result: String? = null,
    val newInput: Boolean = false,
)
