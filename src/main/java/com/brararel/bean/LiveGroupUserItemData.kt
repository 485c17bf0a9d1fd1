/*
 * Holds one live-group user's profile, coin and title data.
 */
package com.brararel.bean

/**
 * Fields are nullable but start filled; answerResult alone starts at -1.
 */
data class LiveGroupUserItemData(
    var userId: String? = "",
    var userName: String? = "",
    var headImg: String? = "",
    var headImgFrame: String? = "",
    var goldCoin: Int? = 0,
    var trophyNum: Int? = 0,
    var interactCoin: Int? = 0,
    var answerResult: Int? = -1,
    var titleLevel: Int? = 0,
    var titleName: String? = ""
)
