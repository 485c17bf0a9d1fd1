/*
 * Holds a read-only trophy list, empty by default, beside a mutable gold coin count starting at
 * zero.
 */
package com.callerex.gsl.manager.room.beans

data class GslTrophyData(
    val trophyInfos: List<TrophyBody> = emptyList(),
    var goldCoinNum: Int = 0
)
