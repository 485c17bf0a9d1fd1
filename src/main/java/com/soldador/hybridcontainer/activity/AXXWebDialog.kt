/*
 * Web activity shown as a transparent, full-screen overlay, meant for bottom-sheet style web
 * content.
 */
package com.soldador.hybridcontainer.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import com.soldador.hybridcontainer.R
import com.soldador.hybridcontainer.base.AXXBaseWebActivity

/**
 * 底部 dialog web
 */
@SuppressLint("SetJavaScriptEnabled")
class AXXWebDialog : AXXBaseWebActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The window, the container and the web view are each cleared, so that no layer draws an
        // opaque background over what lies behind.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Full-screen size is set after super.onCreate, once the base class has built the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        container?.background=null
        mHybridWebView?.setBackgroundColor(resources.getColor(R.color.hybrid_transparent))

    }
}
