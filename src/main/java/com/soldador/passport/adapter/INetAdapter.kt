/*
 * Abstracts the HTTP transport the passport code sends requests through. The asynchronous methods
 * report through Passport.AdapterCallback with the body, code and message. The synchronous ones
 * block, return the body string directly, and signal failure by throwing.
 */
package com.soldador.passport.adapter

import com.soldador.passport.Passport
import java.io.IOException
import org.json.JSONException

interface INetAdapter {
    fun requestForm(
        url: String,
        param: Map<String, String>,
        adapterCallback: Passport.AdapterCallback
    )

    @Throws(IOException::class)
    fun requestFormSynchronization(url: String, param: Map<String, String>): String

    fun requestJson(
        url: String,
        param: Map<String, String>,
        adapterCallback: Passport.AdapterCallback
    )

    /**
     * Unlike requestJson, the parameter values may be of any type, not only strings.
     */
    fun requestJson2(
        url: String,
        param: Map<String, Any>,
        adapterCallback: Passport.AdapterCallback
    )

    @Throws(IOException::class, JSONException::class)
    fun requestJsonSynchronization(url: String, param: Map<String, String>): String

    /**
     * Takes the payload as one prebuilt string rather than a map.
     */
    fun requestJsonWithEncrypt(
        url: String,
        param: String,
        adapterCallback: Passport.AdapterCallback
    )

    fun requestGetJson(
        url: String,
        param: Map<String, String>,
        adapterCallback: Passport.AdapterCallback
    )
}
