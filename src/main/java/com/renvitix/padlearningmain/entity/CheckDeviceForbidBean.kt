/*
 * Holds a device serial code with its forbid flag and description.
 */
package com.renvitix.padlearningmain.entity

data class CheckDeviceForbidBean(
        val snCode: String? = null,
        val isForbid: Boolean? = false,
        val forbidDescribe: String? = null)
