package com.brararel.base

/**
 * dp 转 px
 */
val Float.dp: Float
    get() = getDp()
