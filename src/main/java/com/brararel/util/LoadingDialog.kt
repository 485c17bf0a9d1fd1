/*
 * Full-screen loading dialog with transparent system bars whose animation runs only while it is
 * shown.
 */
package com.brararel.util

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import com.brararel.R
import com.brararel.databinding.LoadingLayoutBinding

class LoadingDialog(context: Context) : Dialog(context, R.style.loadingDialog) {
    private lateinit var binding: LoadingLayoutBinding

    init {
        // Inflating in init rather than onCreate makes binding available to show and dismiss even
        // if onCreate has not run yet.
        binding = LoadingLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.run {
            // Clearing the decor padding and matching the parent in both directions lets the
            // content fill the whole screen.
            decorView.setPadding(0, 0, 0, 0)
            attributes = (attributes).apply {
                gravity = Gravity.CENTER
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            //沉浸式状态栏
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // These transparent colors take effect only because the window draws its own system
            // bar backgrounds, set just above.
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun show() {
        super.show()
        // The navigation bar is hidden after super.show, once the window is attached.
        SystemUtil.hideNavBar(window)
        binding.loadingView?.playAnimSafe()
    }

    override fun dismiss() {
        // Cancels the animation before the dialog goes away so it does not keep running on a
        // hidden view.
        binding.loadingView?.cancelAnimation()
        super.dismiss()
    }
}
