/*
 * Named list of video items with a tip and two popup flags defaulting to false.
 */
package com.renvitix.aicompanion.entity

data class ForestVideoBean(
    var itemName: String? = null,
    var itemTip: String? = null,
    var videoList: List<ForestVideoItemBean>? = null,
    var isShowTipsPop: Boolean = false,
    var isShowMorePop: Boolean = false
)
