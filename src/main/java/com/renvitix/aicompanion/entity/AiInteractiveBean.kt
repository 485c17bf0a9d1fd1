/*
 * Serializable interaction record with fixed type and status, mutable position, optional params,
 * and a pause flag defaulting to true.
 */
package com.renvitix.aicompanion.entity

import java.io.Serializable

class AiInteractiveBean(
    // 交互类型
    val aiInteractiveType: Int,
    val aiInteractiveStatus: AiInteractiveStatus,
    var position: Double = 0.0,
    var params:Params? = null,

    var isPause:Boolean = true,

): Serializable
