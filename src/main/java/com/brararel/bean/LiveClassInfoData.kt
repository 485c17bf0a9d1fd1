/*
 * Wraps a daily task list that defaults to an empty ArrayList, not null.
 */
package com.brararel.bean

data class LiveClassInfoData(
    val taskEveryDay: List<LiveClassInfoItemBean>? = ArrayList()
)
