package com.renvitix.keys

import android.app.Application
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

/**
 * 各 SDK 的密钥（ak/sk、保利威、驰声）：读自 assets/sdk_keys.json（调试包读 sdk_keys_debug.json），
 * 没有该文件时各项为空串。
 */
object SDKKeys {

    private const val KEY_FILE = "sdk_keys.json"
    private const val KEY_FILE_DEBUG = "sdk_keys_debug.json"
    private val KEY_NAMES = listOf(
        "ak", "sk", "polyvUserid", "polyvSecretkey", "polyvReadtoken", "polyvWritetoken", "polyvConfig",
        "chivoxEnglishAppKey", "chivoxEnglishSecertKey"
    )

    private var application: Application? = null
    private var isDebug = false
    private var sdkKey: JSONObject? = null

    @JvmStatic
    fun initKey(application: Application, isDebug: Boolean, callback: GetSdkKeyCallback?) {
        this.application = application
        this.isDebug = isDebug
        sdkKey = null
        getSdkKey(callback)
    }

    @JvmStatic
    fun getSdkKey(callback: GetSdkKeyCallback?) {
        val keys = sdkKey ?: load().also { sdkKey = it }
        callback?.onSuccess(keys)
    }

    private fun load(): JSONObject {
        val keys = JSONObject()
        KEY_NAMES.forEach { keys[it] = "" }
        val app = application ?: return keys
        val file = if (isDebug) KEY_FILE_DEBUG else KEY_FILE
        try {
            app.assets.open(file).bufferedReader().use { keys.putAll(JSON.parseObject(it.readText())) }
        } catch (e: Exception) {
            // no key file: empty keys
        }
        return keys
    }
}
