/*
 * Submission reply holding nullable coins and a result code, both defaulting to zero.
 */
package com.renvitix.aicompanion.entity

data class AiSubmitResult(
    var coins: Int? = 0,//奖励学丰豆数目
    var result: Int? = 0
)
