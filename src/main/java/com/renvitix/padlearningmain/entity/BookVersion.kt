package com.renvitix.padlearningmain.entity

import java.io.Serializable

/**
 * 书本版本
 */
data class BookVersion(
    val id: Int,
    val name: String,
    var defaultSelect: Int? = 0,
) : Serializable
