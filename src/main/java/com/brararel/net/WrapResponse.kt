/*
 * String-data variant of the BaseResponse adapter, produced by CustomResponseConverter; token
 * error codes are passed to PassportAPI before success is judged.
 */
package com.brararel.net

import com.soldador.baselib.net.base.BaseResponse
import com.soldador.passport.PassportAPI

/**
 * 继承了BaseResponse
 *
 */
class WrapResponse(
    private val status: Int,
    val message: String,
    var data: String,
    val errorCode: String
) : BaseResponse<String>() {

    override val isSuccess: Boolean
        get() {
            if (status == 0 && "1003" == errorCode || "1006" == errorCode ||
                        "1007" == errorCode || "1009" == errorCode ||
                        "1012" == errorCode || "1013" == errorCode || "1014" == errorCode
            ) {
                PassportAPI.getInstance().refreshTokenCallback(errorCode, message)
                return false
            }
            // Success needs status 1 or 10 and non-empty data; status 1 with missing data, stored
            // as an empty string, reads as failure.
            return (status == 1 || status == 10) && data.isNotEmpty()
        }

    override val responseData: String
        get() = data
    override val responseCode: Int
        get() = status

    override val responseMessage: String
        get() = message

}
