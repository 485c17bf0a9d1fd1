/*
 * Web container fragment whose web view has a fully transparent background, so the host layout
 * shows through.
 */
package com.soldador.hybridcontainer.activity

import android.graphics.Color
import com.soldador.hybridcontainer.base.AXXBaseWebFragment
import com.soldador.hybridcontainer.view.HybridWebView

class AXXWebFragmentWithTransparent : AXXBaseWebFragment() {

    override fun setWebViewConfig(mHybridWebView: HybridWebView?) {
        mHybridWebView?.setBackgroundColor(Color.TRANSPARENT)
    }

}
