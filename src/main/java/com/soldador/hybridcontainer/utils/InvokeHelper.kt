/*
 * Invokes a reflected native method for a JS call. Arguments are built from the single JS argument
 * string and the callback. The method then runs at once on the calling thread, or later through
 * the main-looper handler when its JSMethod annotation asks for the UI thread. isTargetActive is
 * checked just before invocation on both paths, and failures are reported to JS through the same
 * callback as the exception's text.
 */
package com.soldador.hybridcontainer.utils

import android.os.Handler
import android.os.Looper
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.github.lzyzsd.jsbridge.CallBackFunction
import java.lang.reflect.Method
import java.lang.reflect.Type

object InvokeHelper {

    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread called
     * invoke.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 处理 JS 调用
     * @param target 调用的目标对象
     * @param method 调用的方法
     * @param args JS 传递的参数字符串
     * @param callback 回调
     * @param isTargetActive 调用时检查目标是否仍有效（如实例是否仍在 sInstanceMap 中）
     */
    fun invoke(target: Any?, method: Method, args: String?, callback: CallBackFunction, isTargetActive: () -> Boolean = { true }) {
        val paramClazzes = method.parameterTypes
        // The arguments are built on the calling thread before anything is posted.
        val params = prepareArguments(paramClazzes, args, callback)
        try {
            val annotation = method.getAnnotation(JSMethod::class.java)
            if (annotation != null && annotation.uiThread) {
                mainHandler.post {
                    try {
                        // This is checked inside the posted block because the target may go away
                        // while the post waits. If the target is inactive, neither the method nor
                        // the callback runs.
                        if (isTargetActive()) {
                            method.invoke(target, *params)
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        callback.onCallBack(e.toString())
                    }
                }
            } else {
                if (isTargetActive()) {
                    method.invoke(target, *params)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback.onCallBack(e.toString())
        }
    }

    private fun prepareArguments(paramClazzes: Array<Class<*>>, args: String?, callback: CallBackFunction): Array<Any?> {
        // Every CallBackFunction slot gets the same callback, and every other slot is parsed from
        // the whole args string. So two non-callback parameters receive the same value.
        val params = arrayOfNulls<Any>(paramClazzes.size)
        for (i in paramClazzes.indices) {
            if (CallBackFunction::class.java == paramClazzes[i]) {
                params[i] = callback
            } else {
                params[i] = parseArgument(paramClazzes[i], args)
            }
        }
        return params
    }

    /**
     * 类型转换逻辑封装
     */
    private fun parseArgument(paramClazz: Type, arg: Any?): Any? {
        var paramObj = arg
        // 如果 arg 已经是目标类型，直接返回
        if (arg?.javaClass == paramClazz) return arg
        // A null arg yields null: here when the parameter type is Object, and at the nonNullArg
        // check otherwise.
        if (paramClazz is Class<*> && paramClazz.isAssignableFrom(arg?.javaClass ?: Any::class.java)) return arg

        val nonNullArg = arg ?: return null

        when (paramClazz) {
            String::class.java -> {
                // Non-string values are serialized to JSON text.
                paramObj = if (nonNullArg is String) {
                    nonNullArg
                } else {
                    JSON.toJSONString(nonNullArg)
                }
            }
            Int::class.java -> {
                if (!nonNullArg.javaClass.isAssignableFrom(Int::class.java)) paramObj = 0
            }
            Long::class.java -> {
                if (!nonNullArg.javaClass.isAssignableFrom(Long::class.java)) paramObj = 0L
            }
            Double::class.java -> {
                if (!nonNullArg.javaClass.isAssignableFrom(Double::class.java)) paramObj = 0.0
            }
            Float::class.java -> {
                if (!nonNullArg.javaClass.isAssignableFrom(Float::class.java)) paramObj = 0.0f
            }
            else -> {
                val isSameJsonType =
                    (paramClazz == JSONArray::class.java && nonNullArg.javaClass == JSONArray::class.java) ||
                        (paramClazz == JSONObject::class.java && nonNullArg.javaClass == JSONObject::class.java)
                if (!isSameJsonType && nonNullArg !is String) {
                    // 普通 Java 对象回退逻辑
                    val temp = JSON.toJSONString(nonNullArg)
                    paramObj = JSON.parseObject(temp, paramClazz) as String
                }
            }
        }
        return paramObj
    }
}
