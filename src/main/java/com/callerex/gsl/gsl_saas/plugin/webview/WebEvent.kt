package com.callerex.gsl.gsl_saas.plugin.webview

/**
 * A call from the question page: type "CLOSE" or "RESPONSE", content.action and the coins won.
 */
class WebEvent {
    var type: String? = null
    var content: Content? = null

    class Content {
        var action: String? = null
        var coins: Int = 0
    }
}
