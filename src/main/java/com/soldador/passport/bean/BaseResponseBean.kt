package com.soldador.passport.bean

import java.io.Serializable

/**
 * passport 接口的响应：{"status":…,"errorCode":"…","errorMessage":"…","body":…}
 */
class BaseResponseBean<T> : Serializable {
    var status: Int? = null
    var errorCode: String? = null
    var errorMessage: String? = null
    var body: T? = null
}
