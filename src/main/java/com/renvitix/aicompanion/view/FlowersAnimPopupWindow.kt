/*
 * Shows a looping Lottie animation in a PopupWindow that is 1.5 times the size of a target view
 * and centered on it. show first calls dismiss, so each instance holds at most one popup and one
 * binding. dismiss stops the animation and drops both references, and isShowing reports whether
 * the current popup is on screen.
 */
package com.renvitix.aicompanion.view

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.airbnb.lottie.LottieDrawable
import com.renvitix.aicompanion.databinding.AicompanionFlowersAnimPopupBinding

class FlowersAnimPopupWindow(context: Context) {
    private var binding: AicompanionFlowersAnimPopupBinding? = null
    private var popupWindow: PopupWindow? = null

    fun show(targetView: View) {
        dismiss()
        // Inflated with the target view's context rather than a stored one.
        binding = AicompanionFlowersAnimPopupBinding.inflate(LayoutInflater.from(targetView.context))
        // 获取targetView的位置
        val location = IntArray(2)
        targetView.getLocationOnScreen(location)
        val targetX = location[0]
        val targetY = location[1]
        val targetWidth = targetView.width
        val targetHeight = targetView.height

        // PopupWindow放大1.5倍
        val scale = 1.5f
        val popupWidth = (targetWidth * scale).toInt()
        val popupHeight = (targetHeight * scale).toInt()

        // 居中对齐
        val offsetX = targetX - (popupWidth - targetWidth) / 2
        // Example: a 100x40 target at (200,400) gives a 150x60 popup placed at (175,390).
        val offsetY = targetY - (popupHeight - targetHeight) / 2

        binding?.flowersAnimView?.let { lottieAnimView ->
            lottieAnimView.layoutParams.width = popupWidth
            lottieAnimView.layoutParams.height = popupHeight
            // 按动画宽高比适配弹窗尺寸
            val newWidth =  (popupHeight * 4.5454545f).toInt()
            if (newWidth <= popupWidth){
                lottieAnimView.layoutParams.width = newWidth
                lottieAnimView.layoutParams.height = popupHeight
            } else {
                lottieAnimView.layoutParams.width = popupWidth
                lottieAnimView.layoutParams.height = (popupWidth / 4.5454545f).toInt()
            }
        }

        // The constructor sets focusable to true, but the later isFocusable = false overrides it
        // before the popup is shown.
        popupWindow = PopupWindow(binding?.root, popupWidth, popupHeight, true)
        popupWindow?.setBackgroundDrawable(null)
        popupWindow?.isOutsideTouchable = false
        popupWindow?.isFocusable = false

        try {
            // Positions the popup in screen coordinates relative to the root view. Any exception
            // is only printed, leaving popupWindow set but not shown, so isShowing returns false.
            popupWindow?.showAtLocation(targetView.rootView, Gravity.NO_GRAVITY, offsetX, offsetY)
            binding?.flowersAnimView?.run {
                repeatCount = LottieDrawable.INFINITE
                playAnimation()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Every step is null-checked, so this also works when nothing is showing.
     */
    fun dismiss() {
        binding?.flowersAnimView?.cancelAnimation()
        popupWindow?.dismiss()
        popupWindow = null
        binding = null
    }

    fun isShowing(): Boolean {
        return popupWindow?.isShowing == true
    }
}
