/*
 * Adapts a server reply with a numeric status to BaseResponse; success means status equals 1, and
 * code and message pass straight through.
 */
package com.soldador.baselib.net

import com.soldador.baselib.net.base.BaseResponse

class DefaultResponse<T>(val status: Int, val message: String, var data: T, val errorCode: String) : BaseResponse<T>(){
    /**
     * Any other status, such as 0 or 2, counts as failure.
     */
    override val isSuccess: Boolean
        get() = this.status == 1

    override val responseData: T
        get() = data

    override val responseCode: Int
        get() = this.status

    override val responseMessage: String
        get() = this.message
}
