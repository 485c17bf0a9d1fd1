@file:JvmName("GsonKt")

package com.callerex.gsl.common.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlin.reflect.KClass

/** The SDK's Gson: JsonTo fields keep their JSON sub-tree until read. */
val gson: Gson = GsonBuilder().registerTypeAdapterFactory(JsonTo.TYPE_ADAPTER_FACTORY).create()

fun json(any: Any?): String = gson.toJson(any)

@JvmName("jsonOf")
fun Any?.json(): String = gson.toJson(this)

inline fun <reified T> String.parse(): T = gson.fromJson<T>(this, object : com.google.gson.reflect.TypeToken<T>() {}.type)

fun <T : Any> String.parse(type: KClass<T>): T = gson.fromJson(this, type.java)

@JvmName("parseFrom")
fun <T : Any> parse(src: String, type: KClass<T>): T = gson.fromJson(src, type.java)
