package com.callerex.gsl.manager.room.beans

/**
 * @desc :奖杯实体类
 */
data class TrophyBody(
    val userId: String? = null,
    val trophyCount: Int = 0
)
