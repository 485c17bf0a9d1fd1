/*
 * Holds a list of message items together with an item total, and either may be null.
 */
package com.renvitix.padlearningmain.entity

data class HomeMsgBean(
    var itemTotal: Int? = null,
    var list: List<HomeMsgListBean>? = null
)
