/*
 * Web container activity whose web view has a fully transparent background, so content behind it
 * shows through.
 */
package com.soldador.hybridcontainer.activity

import android.graphics.Color
import com.soldador.hybridcontainer.base.AXXBaseWebActivity
import com.soldador.hybridcontainer.view.HybridWebView

class AXXWebActivityWithTransparent : AXXBaseWebActivity() {


    override fun setWebViewConfig(mHybridWebView: HybridWebView?) {
        mHybridWebView?.setBackgroundColor(Color.TRANSPARENT)
    }

}
