package com.soldador.passport.bean

import java.io.Serializable

/**
 * 登录结果：axxProof（短 token）、refreshToken（长 token）、业务用户 id、gsId
 */
class LoginResponseBean : Serializable {
    var axxProof: String? = null
    var businessUserId: String? = null
    var refreshToken: String? = null
    var gsId: String? = null
}
