package com.soldador.baselib.net.base

/**
 * 接口响应的统一读法：是否成功、数据、状态码、提示信息
 */
abstract class BaseResponse<T> {
    abstract val isSuccess: Boolean
    abstract val responseData: T
    abstract val responseCode: Int
    abstract val responseMessage: String
}
