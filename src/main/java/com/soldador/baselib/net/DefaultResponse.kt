package com.soldador.baselib.net

import com.soldador.baselib.net.base.BaseResponse

class DefaultResponse<T>(val status: Int, val message: String, var data: T, val errorCode: String) : BaseResponse<T>(){
    /**
     * Only status 1 counts as success; the response code is the raw status, not errorCode.
     */
    override fun isSuccess(): Boolean {
        return this.status == 1
    }

    override fun getResponseData(): T {
        return data
    }

    override fun getResponseCode(): Int {
        return this.status
    }

    override fun getResponseMessage(): String {
        return this.message
    }
}
