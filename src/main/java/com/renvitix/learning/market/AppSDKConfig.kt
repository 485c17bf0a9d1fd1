package com.renvitix.learning.market

import com.brararel.SDK
import com.brararel.base.STBaseConstants

/**
 * 应用自身的网关 SDK（"app"）：请求带登录 token 与学生 id
 */
object AppSDKConfig : SDK() {
    override val apis: Iterable<String> = emptyList()

    override val headers: Map<String, String>
        get() = mapOf(
            "ptstupad" to STBaseConstants.Token,
            "ptstupadUserId" to STBaseConstants.businessUserId,
            "token" to STBaseConstants.Token,
            "userId" to STBaseConstants.businessUserId,
            "axgStudentId" to (STBaseConstants.userId ?: "")
        )
}
