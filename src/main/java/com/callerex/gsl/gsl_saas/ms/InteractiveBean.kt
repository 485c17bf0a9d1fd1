/*
 * Serializable pairing of an interaction's lifecycle status with its type code.
 */
package com.callerex.gsl.gsl_saas.ms

import java.io.Serializable

class InteractiveBean(
    // 互动状态
    val interactiveStatus: InteractiveStatus,
    // 互动类型码
    val interactionCode: Int
): Serializable
