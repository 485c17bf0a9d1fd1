/*
 * Carries an error code, a user-facing message and a log text, built from raw values or from an
 * Error plus its cause.
 */
package com.soldador.baselib.net.base

class AppException : Exception {
    var errorMsg: String? // 错误消息
    var errCode: Int // 错误码
    var errorLog: String? // 错误日志

    constructor(errCode: Int, error: String?, errorLog: String? = "") : super(error) {
        this.errorMsg = error ?: "请求失败，请稍后再试"
        this.errCode = errCode
        // A null log falls back to the message.
        this.errorLog = errorLog ?: this.errorMsg
    }

    /**
     * Uses the no-argument superclass constructor, so the exception's own message stays null.
     */
    constructor(error: Error, e: Throwable?) {
        errCode = error.getKey()
        errorMsg = error.getValue()
        errorLog = e?.message
    }
}
