/*
 * Builds a javascript: call to the named page function with one argument, runs it in the owner's
 * WebView, then reports the script through postWebEvent.
 */
package com.callerex.gsl.gsl_saas.ms

import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

class CallJsMethodRunnable(private val params: Any?, private val methodName: String, private val owner: MsPlusInteractFragment) : Runnable { override fun run() { val script = when {
                // A null argument gives a call with no arguments, e.g. foo().
                params == null -> "javascript:$methodName()"
                // These types print as valid JavaScript literals, so they go in unquoted, e.g. 3
                // gives foo(3).
                params is JSONObject || params is JSONArray || params is Number || params is Boolean -> "javascript:$methodName($params)"
                // Quoting escapes the text so it cannot break the script, e.g. hi gives foo("hi").
                params is String -> "javascript:$methodName(${JSONObject.quote(params)})"
                // Other objects are passed raw only if their text parses as a JSON value, otherwise quoted as a string
                else -> { val parsed = runCatching { JSONTokener(params.toString()).nextValue() }.getOrNull(); when {
                                                                                                                 // The raw params text is inserted, not the parsed
                                                                                                                 // value; a failed parse leaves parsed null, so the
                                                                                                                 // value is quoted.
                                                                                                                 parsed is JSONObject || parsed is JSONArray || parsed is Number || parsed is Boolean -> "javascript:$methodName($params)"
                                                                                                                 else -> "javascript:$methodName(${JSONObject.quote(params.toString())})"
                                                                                                                 } }
            }; owner.mWebView?.evaluateJavascript(script, null); owner.postWebEvent("callJsMethod", "调用h5方法", script); }
}
