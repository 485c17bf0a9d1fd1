/*
 * Mutable message holder: code, text, two ints and optional payload, all defaulted.
 */
package com.soldador.baselib.event

class MessageEvent @JvmOverloads constructor(var code: Int = 0, var msg: String = "", var arg1: Int = 0, var arg2: Int = 0, var obj: Any? = null){

}
