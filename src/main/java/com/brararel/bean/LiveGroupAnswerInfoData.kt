package com.brararel.bean

/**
 * description：答题信息数据
 */
data class LiveGroupAnswerInfoData(

    // 用户Id
    var userId: String = "",

    // 用户头像
    var headImg: String = "",

    // 用户头像框
    var headImgFrame: String = "",

    // 用户金币数
    var goldCoin: Int = 0,

    // 答题结果
    var answerStatus: Int = -1,

    // 互动类型
    var interactType: Int = 0

)
