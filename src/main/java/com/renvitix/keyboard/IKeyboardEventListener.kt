package com.renvitix.keyboard

interface IKeyboardEventListener {


    /**
     * 点击确认
     *
     * @param result
     */
    fun onResult(result: String)

    /**
     * toast
     *
     * @param message
     */
    fun onShowToast(message:String)

    /**
     * Empty default, so implementers need not override it.
     */
    fun onHeightChange(content: String){

    }

}
