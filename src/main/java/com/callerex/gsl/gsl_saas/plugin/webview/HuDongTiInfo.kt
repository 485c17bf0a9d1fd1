package com.callerex.gsl.gsl_saas.plugin.webview

/**
 * Body of the interactive-question open signal (1010201): the question page and its ids.
 */
class HuDongTiInfo {
    var url: String? = null
    var questionId: String? = null
    var pushLogId: String? = null
    var interactType: Int = 0
    var questionSource: Int = 0
}
