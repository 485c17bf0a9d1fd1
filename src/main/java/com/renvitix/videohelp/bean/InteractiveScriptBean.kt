/*
 * Serializable record of position, type, read flag, index and optional Params.
 */
package com.renvitix.videohelp.bean

import java.io.Serializable

data class InteractiveScriptBean(var position: Double, var type: Int, var isRead: Boolean, var index: Int, val params: Params? = null) : Serializable
