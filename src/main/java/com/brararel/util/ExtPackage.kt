package com.brararel.util

import com.brararel.base.STBaseConstants

/**
 * 是否老师端
 */
fun isTeacherApp() = "com.renvitix.padteacher" == STBaseConstants.applicationId

/**
 * 是否jzx项目启动器
 */
fun isJzxApp() = "com.renvitix.padlauncher" == STBaseConstants.applicationId

/**
 * 是否xkh项目
 */
fun isXkhApp() = "com.renvitix.padlearning" == STBaseConstants.applicationId

/**
 * 是否xd项目
 */
fun isXDApp() = "com.baidu.duer.xdlearning" == STBaseConstants.applicationId

/**
 * 是否xkh项目 market
 */
fun isXkhByMarketApp() = "com.renvitix.learning.market" == STBaseConstants.applicationId

/**
 * 是否xkh项目 platform
 */
fun isXkhByPlatformApp() = "com.renvitix.learning.platform" == STBaseConstants.applicationId
