/*
 * Adapts a status/message/body/errorCode response to BaseResponse, and treats certain error codes
 * as token problems that are reported to PassportAPI.
 */
package com.brararel.net

import com.soldador.baselib.net.base.BaseResponse
import com.soldador.passport.PassportAPI

class DefaultResponse<T>(
    private val status: Int,
    private val errorMessage: String,
    var body: T,
    private val errorCode: String
) : BaseResponse<T>() {

    override val isSuccess: Boolean
        get() {
            // && binds tighter than ||, so status 0 is required only for 1003; the other listed
            // codes trigger the callback on any status, every time isSuccess is read.
            if (status == 0 && "1003" == errorCode || "1006" == errorCode ||
                        "1007" == errorCode || "1009" == errorCode || "1013" == errorCode ||
                        "1014" == errorCode
            ) {
                PassportAPI.getInstance().refreshTokenCallback(errorCode, errorMessage)
                return false
            }
            return (status == 1 || status == 10) && body != null
        }

    override val responseData: T
        get() = body
    override val responseCode: Int
        get() = status

    override val responseMessage: String
        get() = errorMessage
}
