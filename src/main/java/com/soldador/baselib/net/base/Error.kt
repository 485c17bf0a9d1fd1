/*
 * Defines request failure categories, each pairing a numeric code with a user-facing message that
 * getKey and getValue read back.
 */
package com.soldador.baselib.net.base

/**
 * 描述　:错误码
 */
enum class Error(private val code: Int, private var err: String) {
    /**
     * 未知错误
     */
    UNKNOWN(1000, "请求失败，请稍后再试"),

    /**
     * 解析错误
     */
    PARSE_ERROR(1001, "解析错误，请稍后再试"),

    /**
     * 网络错误
     */
    NETWORK_ERROR(1002, "网络不太顺畅，请检查网络设置"),

    /**
     * 协议出错
     */
    SSL_ERROR(1004, "网络不太顺畅，请检查网络设置"),

    /**
     * 连接超时
     */
    TIMEOUT_ERROR(1006, "网络不太顺畅，请检查网络设置"),
    NO_NETWORK(1007, "网络已断开，请检查网络连接"),
    /**
     * 服务器地址发生变化
     */
    UN_KNOWN_HOST_ERROR(1008, "网络不太顺畅，请检查网络设置"),

    ;

    fun getKey(): Int {
        return code
    }

    fun getValue(): String {
        return this.err
    }

    /**
     * A null message keeps the current text. Each constant is one shared instance, so a new
     * message is seen by every later reader.
     */
    fun setValue(msg: String?) {
        this.err = msg ?: err
    }
}
