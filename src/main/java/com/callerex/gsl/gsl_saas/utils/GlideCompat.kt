/*
 * Applies RequestOptions to a Glide RequestBuilder through a method found by reflection. This lets
 * it work with builders whose option-applying method takes either RequestOptions or its parent
 * type.
 */
package com.callerex.gsl.gsl_saas.utils

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions

import java.lang.reflect.Method

/**
 * 通过反射查找 RequestBuilder 上唯一参数为 RequestOptions 或其父类的方法，以兼容不同的方法签名
 */
private val requestBuilderApplyMethod : Method? by lazy {
    // Null when RequestOptions extends Object directly; in that case only RequestOptions itself is
    // matched.
    val parentOptionsTypeReal = RequestOptions::class.java.superclass
        .takeIf { it != Any::class.java }
    RequestBuilder::class.java.methods.firstOrNull { method ->
        val singleParamType = method.parameterTypes.singleOrNull() ?: return@firstOrNull false
        singleParamType == RequestOptions::class.java ||
                singleParamType == parentOptionsTypeReal
    }
}

/**
 * 通过反射应用 options，失败时返回原 RequestBuilder
 */
fun <T> RequestBuilder<T>.applyOptionsCompat(options: RequestOptions): RequestBuilder<T> =
    runCatching {
        // A reflection failure, a missing method or a result that is not a builder all yield null,
        // and the original builder is then returned without the options.
        requestBuilderApplyMethod?.invoke(this, options) as? RequestBuilder<T>
    }.getOrNull() ?: this
