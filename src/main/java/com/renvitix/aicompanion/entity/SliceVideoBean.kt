/*
 * Serializable immutable pair of nullable part and sync flags, defaulting to zero.
 */
package com.renvitix.aicompanion.entity

import java.io.Serializable

data class SliceVideoBean(
    val partFlag:Int?=0,// 片段标识
    val syncFlag:Int?=0,// 同步标识
):Serializable
