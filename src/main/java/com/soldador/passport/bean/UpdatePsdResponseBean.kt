package com.soldador.passport.bean

import java.io.Serializable

/**
 * 修改密码的结果
 */
class UpdatePsdResponseBean : Serializable {
    var msg: String? = null
    var status: Int = -1
}
