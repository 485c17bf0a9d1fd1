/*
 * Wraps an object in a java.lang.reflect.Proxy for one interface, so that any Exception thrown by
 * a forwarded call is reported through GslSDKLog and replaced by a default return value. The
 * argument-based and reified overloads both delegate to the receiver form, and defaultOf supplies
 * zero values for primitive return types.
 */
package com.callerex.gsl.utils

import com.callerex.gsl.common.util.GslSDKLog
import java.lang.reflect.Proxy
import kotlin.reflect.KClass

/**
 * 生成守护代理: 接口方法调用中抛出的异常会被上报并吞掉, 返回 null (基本类型返回默认值)
 */
fun <T : Any> T.daemon(interfaces: KClass<T>): T {
    // A class that is not an interface cannot be proxied this way, so the receiver is logged and
    // returned unwrapped.
    if (!interfaces.java.isInterface) {
        GslSDKLog.e { "$interfaces" + "不是接口,无法生成守护代理" }
        return this
    }
    return Proxy.newProxyInstance(
        this.javaClass.classLoader,
        arrayOf(interfaces.java)
    ) { _, method, os ->
        try {
            // A method with no parameters arrives with a null argument array, so it is invoked
            // without spreading.
            if (os == null) method.invoke(this) else method.invoke(this, *os)
        } catch (e: Exception) {
            GslSDKLog.report(e)
            // Returning null for a primitive return type would fail inside the proxy, so an Int
            // method yields 0 and a Boolean method yields false.
            defaultOf(method.returnType)
        }
    } as T
}

private fun defaultOf(type: Class<*>): Any? = when (type) {
    Boolean::class.javaPrimitiveType -> false
    Char::class.javaPrimitiveType -> '\u0000'
    Byte::class.javaPrimitiveType -> 0.toByte()
    Short::class.javaPrimitiveType -> 0.toShort()
    Int::class.javaPrimitiveType -> 0
    Long::class.javaPrimitiveType -> 0L
    Float::class.javaPrimitiveType -> 0f
    Double::class.javaPrimitiveType -> 0.0
    else -> null
}

/** Same as [daemon], with the target as an argument. */
@JvmName("daemonOf")
fun <T : Any> daemon(target: T, interfaces: KClass<T>): T = target.daemon(interfaces)

/** Guard proxy over the interface T that the caller expects. */
inline fun <reified T : Any> T.daemon(): T = daemon(T::class)
