package com.soldador.passport.bean

import java.io.Serializable

/**
 * 刷新 token 的结果
 */
class RefreshResponseBean : Serializable {
    var ptoken: String? = null
    var refreshToken: String? = null
}
