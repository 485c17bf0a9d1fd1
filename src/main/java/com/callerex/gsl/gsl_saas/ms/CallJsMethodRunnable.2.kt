package com.callerex.gsl.gsl_saas.ms

import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

internal class CallJsMethodRunnable(
    private val params: Any?,
    private val methodName: String,
    private val fragment: MsPlusInteractFragment
) : Runnable {

    override fun run() {
        val jsContent = when {
            params == null ->
                "javascript:$methodName()"

            // JSON containers, numbers and booleans print as valid JS literals, so they are
            // inlined unquoted.
            params is JSONObject || params is JSONArray
                    || params is Number || params is Boolean ->
                "javascript:$methodName($params)"

            // Quoting escapes the text, so a"b becomes "a\"b", one JS string argument.
            params is String ->
                "javascript:$methodName(${JSONObject.quote(params)})"

            else -> {
                // Values whose text already parses as JSON are passed as-is, anything else is quoted
                val jsonValue = runCatching { JSONTokener(params.toString()).nextValue() }.getOrNull()
                val wrapped = jsonValue is JSONObject || jsonValue is JSONArray
                        || jsonValue is Number || jsonValue is Boolean
                if (wrapped) "javascript:$methodName($params)"
                else "javascript:$methodName(${JSONObject.quote(params.toString())})"
            }
        }
        // A null web view skips the call, but the event below is still posted.
        fragment.mWebView?.evaluateJavascript(jsContent, null)
        fragment.postWebEvent("callJsMethod", "调用h5方法", jsContent)
    }
}
