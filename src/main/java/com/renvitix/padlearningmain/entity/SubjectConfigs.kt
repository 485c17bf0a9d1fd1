/*
 * Holds book version, subject and score settings, each defaulting to 0.
 */
package com.renvitix.padlearningmain.entity

data class SubjectConfigs(
        var bookVersionId: Int? = 0,
        var subjectId: Int? = 0,
        var score: Int? = 0
)
