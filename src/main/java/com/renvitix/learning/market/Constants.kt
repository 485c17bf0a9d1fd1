package com.renvitix.learning.market

/**
 * 应用常量
 */
object Constants {
    /** 友盟 AppKey */
    const val APP_KEY_M = "YOUR_UMENG_APP_KEY"

    /** 阿里 DNS 预解析、保活的域名 */
    val ALI_DNS_WHITE_LIST = arrayOf("api.example", "passport.example", "api.app.example", "edu.example")
}
