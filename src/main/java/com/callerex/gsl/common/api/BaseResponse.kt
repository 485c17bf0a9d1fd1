package com.callerex.gsl.common.api

/**
 * 通用回调返回,模块通用
 * @param code 状态码
 * @param success 是否成功
 * @param message 信息
 * @param data 响应信息
 */
data class BaseResponse<T>(
    var code: String? = null,
    var success: Boolean = false,
    var message: String? = null,
    var data: T? = null
)
