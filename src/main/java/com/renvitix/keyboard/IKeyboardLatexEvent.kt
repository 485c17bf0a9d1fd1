/*
 * Resolves a local URL to an online one through callbacks, and reports errors.
 */
package com.renvitix.keyboard

interface IKeyboardLatexEvent {

    // 驼峰命名！！！
    fun getOnLineUrl(
        localUrl: String,
        onSuccess: (String) -> Unit,
        onFail: (String) -> Unit
    )

    fun onError(code:Int,messge:String)
}
