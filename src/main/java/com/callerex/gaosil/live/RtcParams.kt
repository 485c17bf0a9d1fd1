package com.callerex.gaosil.live

/**
 * Every field is read-only, so changing credentials needs a new instance.
 */
class RtcParams(
    //腾讯IM登录凭证 (UserSig)
    val sdkAppId: Int = 0, //身份凭证，唯一标识
    val userId: String = "", //用户id
    val userToken: String = "", //房间凭证
    val liveId: Int = 0,
    val appScene: Int = 0 //场景
)
