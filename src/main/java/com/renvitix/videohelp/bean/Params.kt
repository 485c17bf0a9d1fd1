/*
 * Serializable holder for an optional lastImgUrl, null by default.
 */
package com.renvitix.videohelp.bean

import java.io.Serializable

data class Params(val lastImgUrl: String? = null) : Serializable
