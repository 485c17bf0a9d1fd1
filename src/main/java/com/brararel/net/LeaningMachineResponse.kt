/*
 * Same BaseResponse adaptation for typed data, with 1012 added to the token error codes passed to
 * PassportAPI before success is judged.
 */
package com.brararel.net

import com.soldador.baselib.net.base.BaseResponse
import com.soldador.passport.PassportAPI

/**
 * 继承了BaseResponse
 *
 */
class LeaningMachineResponse<T>(
    private val status: Int,
    val message: String,
    var data: T,
    val errorCode: String
) : BaseResponse<T>() {

    override val isSuccess: Boolean
        get() {
            if (status == 0 && "1003" == errorCode || "1006" == errorCode ||
                        "1007" == errorCode || "1009" == errorCode ||
                        "1012" == errorCode || "1013" == errorCode || "1014" == errorCode
            ) {
                PassportAPI.getInstance().refreshTokenCallback(errorCode, message)
                return false
            }
            // Success needs status 1 or 10 and non-null data; for example, status 1 with null data
            // reads as failure.
            return (status == 1 || status == 10) && data != null
        }

    override val responseData: T
        get() = data
    override val responseCode: Int
        get() = status

    override val responseMessage: String
        get() = message
}
