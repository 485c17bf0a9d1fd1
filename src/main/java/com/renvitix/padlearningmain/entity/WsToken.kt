package com.renvitix.padlearningmain.entity

/**
 * Answer of the websocket token request: status 1 means data holds the token.
 */
data class WsToken(
    val status: Int = 0,
    val data: String? = null
)
