/*
 * Pairs a name with an id that defaults to -1.
 */
package com.brararel.bean

data class HeadItemData(
    var name: String? = "",
    var id: Int? = -1
)
