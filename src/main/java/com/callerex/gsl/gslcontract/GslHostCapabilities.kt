/*
 * Capability names for opening native, web or Flutter pages and embedding web or Flutter pages.
 */
package com.callerex.gsl.gslcontract

object GslHostCapabilities {
    const val PAGE_OPEN_NATIVE = "page.openNative"
    const val PAGE_OPEN_WEB = "page.openWeb"
    const val PAGE_OPEN_FLUTTER = "page.openFlutter"
    const val PAGE_EMBED_WEB = "page.embedWeb"
    const val PAGE_EMBED_FLUTTER = "page.embedFlutter"
}
