/*
 * Callback LatexKeyboardView uses to enable its finish button after drawing.
 */
package com.renvitix.keyboard.handwriting

interface OnDrawListener {
    // 手写事件监听，用于监听手写状态、改变完成'对号'按钮状态，
    // 手写后按钮变色、变成可点击状态
    fun onDrawFinished()
}
