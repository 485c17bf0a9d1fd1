package com.callerex.gsl.common.utils

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType

/**
 * A JSON value held as read: it is decoded to T only when [value] is first asked for. A String
 * (or untyped) T gets the raw JSON text of an object, or the text of a JSON string.
 */
class JsonTo<T>(value: T? = null) {

    private var raw: JsonElement? = null
    private var type: Type? = null
    private var gson: Gson? = null
    private var decoded = true
    private var decodedValue: T? = value

    val value: T?
        get() {
            if (!decoded) {
                decodedValue = decode()
                decoded = true
            }
            return decodedValue
        }

    @Suppress("UNCHECKED_CAST")
    private fun decode(): T? {
        val element = raw ?: return null
        if (element.isJsonNull) return null
        val t = type
        val textual = t == null || t == String::class.java || t == Any::class.java || t is TypeVariable<*> || t is WildcardType
        if (textual) {
            return (if (element is JsonPrimitive && element.isString) element.asString else element.toString()) as T
        }
        return (gson ?: com.google.gson.Gson()).fromJson<T>(element, t)
    }

    override fun toString(): String = raw?.toString() ?: decodedValue.toString()

    companion object {
        @JvmField
        val TYPE_ADAPTER_FACTORY: TypeAdapterFactory = object : TypeAdapterFactory {
            override fun <R : Any?> create(gson: Gson, typeToken: TypeToken<R>): TypeAdapter<R>? {
                if (typeToken.rawType != JsonTo::class.java) return null
                val t = typeToken.type
                val valueType: Type? = (t as? ParameterizedType)?.actualTypeArguments?.firstOrNull()
                val elementAdapter = gson.getAdapter(JsonElement::class.java)
                @Suppress("UNCHECKED_CAST")
                return object : TypeAdapter<JsonTo<Any?>>() {
                    override fun write(out: JsonWriter, src: JsonTo<Any?>?) {
                        if (src == null) {
                            out.nullValue()
                            return
                        }
                        val element = if (!src.decoded) src.raw else gson.toJsonTree(src.decodedValue)
                        elementAdapter.write(out, element)
                    }

                    override fun read(reader: JsonReader): JsonTo<Any?> {
                        val element = elementAdapter.read(reader)
                        return JsonTo<Any?>().apply {
                            raw = element
                            type = valueType
                            this.gson = gson
                            decoded = false
                        }
                    }
                } as TypeAdapter<R>
            }
        }
    }
}
