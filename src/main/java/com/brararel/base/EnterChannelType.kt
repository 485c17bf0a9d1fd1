/*
 * Maps channel type strings to enum values; parse falls back to DEFAULT for any unmatched string.
 */
package com.brararel.base

enum class EnterChannelType(val type: String) {
    GSDY("gsdy"),
    YXXJ("yxxj"),
    PLAYVIDEO("playVideo"),
    DEFAULT("default");

    companion object {
        fun parse(type: String): EnterChannelType {
            return values().find { it.type == type } ?: DEFAULT
        }
    }
}
