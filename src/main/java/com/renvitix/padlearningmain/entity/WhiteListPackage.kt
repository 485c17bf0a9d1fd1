/*
 * Carries a read-only list of whitelist strings as one value.
 */
package com.renvitix.padlearningmain.entity

data class WhiteListPackage (
    val whiteList: List<String>
        )
