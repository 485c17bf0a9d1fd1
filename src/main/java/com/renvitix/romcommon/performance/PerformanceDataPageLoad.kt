/*
 * Holds page-load timings for one href, with nullable fields defaulting to zero and Serializable
 * for transport.
 */
package com.renvitix.romcommon.performance

import java.io.Serializable

data class PerformanceDataPageLoad (
    var href: String? = null,
    var nativeWhiteTiming: Int? = 0,
    var whiteTiming: Int? = 0,
    var pageLoaded: Int? = 0,
    var requestTotalUseTime: Int? = 0
): Serializable
