/*
 * A modal loading overlay with a Lottie animation and an optional title. applyWindowAttrs
 * recomputes the window placement at construction, on setTargetRect, and again after super.show,
 * so the placement is applied to the shown window. The animation plays on show and is cancelled
 * before dismiss.
 */
package com.callerex.gsl.gsl_saas.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.callerex.gsl.gsl_saas.R

class LoadingDialog @JvmOverloads internal constructor(
    context: Context,
    private var dialogTargetRect: Rect? = null,
) : Dialog(context, R.style.gsl_saas_loadingDialog) {

    private var loadingView: LottieAnimationView? = null
    private var loadingTitle: TextView? = null

    init {
        setContentView(R.layout.loading_layout)
        loadingView = findViewById(R.id.loadingView)
        loadingTitle = findViewById(R.id.loadingTitle)
        applyWindowAttrs()
    }

    fun setTitle(text: String) {
        loadingTitle?.text = text
    }

    /**
     * Returns this for chaining; passing null reverts to a full-screen, centred window.
     */
    fun setTargetRect(targetRect: Rect?): LoadingDialog {
        dialogTargetRect = targetRect
        applyWindowAttrs()
        return this
    }

    private fun applyWindowAttrs() {
        val window = this.window ?: return
        // Clears the decor padding so the content matches the computed bounds exactly.
        window.decorView.setPadding(0, 0, 0, 0)

        val params = window.attributes
        val rect = dialogTargetRect
        // Only a rect with positive width and height pins the dialog. For example, Rect(10, 20,
        // 110, 220) places it at x 10, y 20, sized 100 by 200. Any other value fills the screen.
        if (rect != null && rect.width() > 0 && rect.height() > 0) {
            params.gravity = Gravity.TOP or Gravity.START
            params.x = rect.left
            params.y = rect.top
            params.width = rect.width()
            params.height = rect.height()
        } else {
            params.gravity = Gravity.CENTER
            params.x = 0
            params.y = 0
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
        }
        window.attributes = params
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // 状态栏和导航栏透明
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun show() {
        super.show()
        applyWindowAttrs()
        loadingView?.playAnimation()
    }

    override fun dismiss() {
        // The animation is stopped before the window is removed.
        loadingView?.cancelAnimation()
        super.dismiss()
    }

}
