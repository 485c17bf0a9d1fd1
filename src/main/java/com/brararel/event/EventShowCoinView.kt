package com.brararel.event

import java.io.Serializable

/**
 * 收藏 金币 介绍 二维码Event    @param jsonPrams   ：协议内容
 */
data class EventShowCoinView(var jsonPrams: String?) : Serializable
