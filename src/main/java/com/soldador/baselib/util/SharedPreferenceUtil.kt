package com.soldador.baselib.util

import android.content.Context

object SharedPreferenceUtil {
    @JvmStatic
    fun getStringValueFromSP(spName: String, key: String, defaultValue: String = ""): String =
        AxxUtil.getApp().getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, defaultValue) ?: defaultValue

    @JvmStatic
    fun setStringDataIntoSP(spName: String, key: String, value: String?) {
        AxxUtil.getApp().getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }
}
