/*
 * Shows a centred loading dialog holding a Lottie animation, sized to a fraction of the screen
 * with the navigation bar hidden. show starts playback once the window is up, and dismiss cancels
 * it before closing.
 */
package com.renvitix.aicompanion.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import com.airbnb.lottie.LottieAnimationView
import com.renvitix.aicompanion.R
import com.blankj.utilcode.util.ScreenUtils
import com.brararel.util.playAnimSafe
import com.brararel.util.SystemUtil

class TVLoadingDialog(context: Context) : Dialog(context, R.style.loadingDialog) {

    private var loadingView: LottieAnimationView? = null

    init {
        setContentView(R.layout.aicompanion_tv_loading_layout)


        loadingView = findViewById(R.id.loadingView)

        // 设置弹窗尺寸为屏幕的 42%x45%
        window?.let {
            val params = it.attributes
            // On a 1920×1080 screen this gives 806×486 pixels.
            params.width = (ScreenUtils.getScreenWidth() * 0.42).toInt()
            params.height = (ScreenUtils.getScreenHeight() * 0.45).toInt()
            params.gravity = Gravity.CENTER
            it.attributes = params
        }
        SystemUtil.hideNavBar(window)
    }

    override fun dismiss() {
        loadingView?.cancelAnimation()
        super.dismiss()
    }

    override fun show() {
        // super.show runs first so the view is attached before playback starts.
        super.show()
        loadingView?.let {
            it.playAnimSafe()
        }
    }
}
