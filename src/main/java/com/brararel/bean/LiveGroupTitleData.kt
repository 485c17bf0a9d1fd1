package com.brararel.bean

/**
 * description：等级称号数据
 */
data class LiveGroupTitleData(

    // 当前等级
    var level: Int? = 0,

    // 当前等级对应的最小金币数
    var minCoin: Int? = 0,

    // 当前等级对应的最大金币数
    var maxCoin: Int? = 0,

    // 称号名称
    var name: String? = ""

)
