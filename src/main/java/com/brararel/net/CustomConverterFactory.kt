package com.brararel.net

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * WrapResponse 由 CustomResponseConverter 解析（含加密数据），其余类型交给后面的转换器
 */
class CustomConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? = if (type == WrapResponse::class.java) CustomResponseConverter() else null
}
