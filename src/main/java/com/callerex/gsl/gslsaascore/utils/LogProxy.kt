package com.callerex.gsl.gslsaascore.utils

import android.util.Log
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import kotlin.reflect.KClass

/**
 * This object behind a proxy of the interface that logs each call (name and arguments) before
 * passing it on; methods marked @SkipLog are passed on without a log line.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> T.log(type: KClass<out T>): T {
    val target = this
    val tag = target.javaClass.simpleName
    return Proxy.newProxyInstance(type.java.classLoader, arrayOf(type.java)) { _, method, args ->
        val skip = runCatching { target.javaClass.getMethod(method.name, *method.parameterTypes).isAnnotationPresent(SkipLog::class.java) }.getOrDefault(false)
        if (!skip) Log.d(tag, "${type.java.simpleName}.${method.name}(${args?.joinToString().orEmpty()})")
        try {
            method.invoke(target, *(args ?: emptyArray()))
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    } as T
}
