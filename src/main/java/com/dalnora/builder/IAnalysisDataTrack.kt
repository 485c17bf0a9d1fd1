package com.dalnora.builder

import com.google.gson.Gson

/**
 * 埋点配置（dataTrack.json）的解析
 */
interface IAnalysisDataTrack {
    fun getAnalysisDataTrack(): String?

    /** 把埋点配置文本解析为对象 */
    fun <T> jsonToObject(text: String, clazz: Class<T>): T? = Gson().fromJson(text, clazz)
}
