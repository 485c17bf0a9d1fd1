/*
 * Holds process-wide mutable state in a companion object: a route path constant, the current user
 * JSON, a pd string and page-name-keyed WebView interceptors.
 */
package com.soldador.hybridcontainer

import com.alibaba.fastjson.JSONObject
import com.soldador.hybridcontainer.view.intercepter.IWebViewIntercepter

class HybridConstants {

    public companion object {
        const val  AXXWebActivityWithTransparent: String = "/activity/AXXWebActivityWithTransparent";
        var user: JSONObject? = null
        var pd: String? = null
        val intercepters : HashMap<String, IWebViewIntercepter> = HashMap<String, IWebViewIntercepter>()
    }
}
