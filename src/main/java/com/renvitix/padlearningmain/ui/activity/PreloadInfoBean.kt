/*
 * Maps one local file in the preload folder to the network URL it replaces.
 */
package com.renvitix.padlearningmain.ui.activity

import java.io.Serializable

data class PreloadInfoBean(
    var localPath:String?=null,
    var netPath:String?=null,
):Serializable
