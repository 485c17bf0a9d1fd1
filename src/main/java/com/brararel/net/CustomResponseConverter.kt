/*
 * Turns a raw response body into a WrapResponse by reading the JSON envelope's status, message and
 * errorCode and keeping data as a string. Status 10 means encoded data that is decoded first,
 * status 1 keeps data as JSON text, and any other status drops data.
 */
package com.brararel.net

import android.text.TextUtils
import java.io.IOException
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Converter

class CustomResponseConverter internal constructor() : Converter<ResponseBody, WrapResponse> {
    @Throws(IOException::class)
    override fun convert(value: ResponseBody): WrapResponse {

        // string() reads and closes the body, so it can be read only once.
        val string = value.string()

        val jsonObject = JSONObject(string)
        //是否成功
        val status = jsonObject.optInt("status")
        //消息
        val message = jsonObject.optString("message")

        val errorCode = jsonObject.optInt("errorCode")

        //数据
        //数据要区别返回的是否是加密数据。
        // 加密1:加密后data字段是字符串类型
        // 加密2:未加密data字段是json 类型,先判断data字段的类型再进行赋值操作

        return when (status) {
            10 -> {
                val data = jsonObject.optString("data")
                var responseData: String = AxxNetEncodeManager.getInstance().decodeData(data)
                if (TextUtils.isEmpty(responseData)) {
                    // An empty result is decoded once more from the same input before being
                    // wrapped.
                    responseData = AxxNetEncodeManager.getInstance().decodeData(data)
                }
                WrapResponse(status, message, responseData, errorCode = errorCode.toString())
            }
            1 -> {
                val tempData = jsonObject.opt("data")
                var responseData = ""
                if (tempData != null) {
                    // 成功时，data 为json数据，不需要再一次解析
                    responseData = tempData.toString()
                }
                WrapResponse(status, message, responseData, errorCode = errorCode.toString())
            }
            else -> {
                WrapResponse(status, message, "", errorCode = errorCode.toString())
            }
        }
    }
}
