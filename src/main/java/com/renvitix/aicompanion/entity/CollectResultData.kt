/*
 * Wraps one nullable flag that defaults to false rather than null.
 */
package com.renvitix.aicompanion.entity

data class CollectResultData(
    var addExperienceResult: Boolean? = false
)
