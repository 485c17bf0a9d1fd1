/*
 * Gives the page a string key-value store named "hbdLocalStorage", backed by SharedPreferenceUtil.
 * putDataIntoLocalStorage writes a value under a store name and key. getDataFromLocalStorage reads
 * it back by the same two fields and passes the string to the callback. Both methods are marked to
 * run off the UI thread. When parsing or storage throws, the exception is swallowed, so the getter
 * then never calls back.
 */
package com.soldador.hybridcontainer.modules

import com.alibaba.fastjson.JSON
import com.soldador.baselib.util.SharedPreferenceUtil
import com.soldador.hybridcontainer.modules.base.AXXBaseModule
import com.soldador.hybridcontainer.utils.JSMethod
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.solvadex.base.log.LogUtil

class AXXHbdDataStorageModule : AXXBaseModule() {

    override fun getModuleName(): String {
        return "hbdLocalStorage"
    }

    @JSMethod(uiThread = false)
    fun putDataIntoLocalStorage(params: String?) {
        LogUtil.i("$TAG --->putDataIntoLocalStorage --->params: $params")
        if (params == null) {
            return
        }
        try {
            val jsonObject = JSON.parseObject(params)
            // The JSON fields localStorageName, localStorageKey and localStorageValue map in order
            // to store name, key and value. A missing field is passed on as null.
            SharedPreferenceUtil.setStringDataIntoSP(
                jsonObject.getString("localStorageName"),
                jsonObject.getString("localStorageKey"),
                jsonObject.getString("localStorageValue")
            )
        } catch (e: Exception) {
        }
    }

    @JSMethod(uiThread = false)
    fun getDataFromLocalStorage(params: String?, callback: CallBackFunction?) {
        LogUtil.i("$TAG --->getDataFromLocalStorage --->params: $params")
        if (params == null) {
            return
        }
        try {
            val jsonObject = JSON.parseObject(params)
            val value = SharedPreferenceUtil.getStringValueFromSP(
                jsonObject.getString("localStorageName"),
                jsonObject.getString("localStorageKey")
            )
            // The callback receives the raw stored string, not wrapped in JSON.
            callback?.onCallBack(value)
        } catch (e: Exception) {
        }
    }
}
