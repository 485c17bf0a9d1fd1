/*
 * Immutable pair of a numeric position and a string interaction flag.
 */
package com.renvitix.aicompanion.entity

data class Interact(
    val position: Double,
    val interactFlag: String
)
