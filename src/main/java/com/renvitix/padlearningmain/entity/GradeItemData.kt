/*
 * A named item with an id and a stage, both defaulting to 0.
 */
package com.renvitix.padlearningmain.entity

data class GradeItemData(
        var name: String? = "",
        var id: Int? = 0,
        var stage: Int? = 0
)
