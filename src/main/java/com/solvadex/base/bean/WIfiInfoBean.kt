/*
 * Serializable holder for Wi-Fi details; each field defaults to empty or -1.
 */
package com.solvadex.base.bean

import java.io.Serializable

data class WIfiInfoBean(
    var wifiName: String = "",
    var apMac: String = "",
    var wifiSign: Int = -1,
    var band: String = "",
) : Serializable
