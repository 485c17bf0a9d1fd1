package com.soldador.passport.bean

import java.io.Serializable

/**
 * 切换业务用户的结果（jwt 为新 token）
 */
class UserSwitchResponseBean : Serializable {
    var businessIds: String? = null
    var loginSystem: String? = null
    var gsId: String? = null
    var jwt: String? = null
    var businessPlatform: String? = null
}
