/*
 * A grade whose id and name are fixed, while its schemes can be reassigned.
 */
package com.renvitix.padlearningmain.entity

data class Grade(
        val id: Int,
        val name: String,
        var schemes: List<Scheme>?
)
