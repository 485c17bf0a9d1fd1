/*
 * Plain-text IM message whose constructor wraps the text in a new body.
 */
package com.callerex.gsl.manager.im.message

import com.callerex.gsl.manager.im.AGslImMessage

/**
 * [GslImTextMessage] 是一个以 IM 方式发送的文本
 *
 * @param text 文本内容
 */
class GslImTextMessage(text: String) : AGslImMessage<GslImTextMessage.Body>(2020201) {
    init {
        body = Body().apply { this.text = text }
    }

    /**
     * Empty string when body is null.
     */
    val text: String
        get() = body?.text ?: ""

    /**
     * Renders as [role]name:text, and a missing user prints null.
     */
    override fun toString() = "[${user?.role}]${user?.name}:$text"

    class Body {
        lateinit var text: String
    }
}
