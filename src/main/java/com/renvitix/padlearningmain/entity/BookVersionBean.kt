package com.renvitix.padlearningmain.entity

import java.io.Serializable

/**
 * 教材版本
 */
data class BookVersionBean(
    var id: Int? = 0,
    var code: String? = "",
    var name: String? = "",
    var defaultSelect: Int? = 0,
) : Serializable
