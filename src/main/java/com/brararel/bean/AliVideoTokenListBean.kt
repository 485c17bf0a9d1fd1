/*
 * Groups token data entries with createTime, expireTime and duration integers, all nullable.
 */
package com.brararel.bean

data class AliVideoTokenListBean(
    var videoInfoList: List<AliVideoTokenData>? = null,
    var createTime: Int? = 0,
    var expireTime: Int? = 0,
    var duration: Int? = 0
)
