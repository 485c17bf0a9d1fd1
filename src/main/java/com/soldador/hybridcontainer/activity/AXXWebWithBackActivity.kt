/*
 * Web activity with a title bar that has a back icon and a fixed title. Tapping the icon finishes
 * the activity.
 */
package com.soldador.hybridcontainer.activity

import android.view.ViewGroup
import android.widget.LinearLayout
import com.soldador.hybridcontainer.R
import com.soldador.hybridcontainer.base.AXXBaseWebActivity
import com.solvadex.utils.title.TitleBar

class AXXWebWithBackActivity : AXXBaseWebActivity() {

    /**
     * The bar is built in code and added to container at full width and wrap-content height.
     * Nothing is added if container is null.
     */
    override fun addHeadBar() {
        TitleBar(this).apply {
            setLeftIcon(R.drawable.gs_icon_default_back)
            setTitle("测速")
            setLeftListener {
                finish()
            }
            // This keeps the bar clear of the system status bar.
            setFitsSystemWindows(true)
            container?.addView(
                this,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }

    }

}
