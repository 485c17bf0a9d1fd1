/*
 * Shows a pay guide dialog in one of two layouts and lets the user turn it off for good. The
 * caller sets the mode with setShowType before showing it. In mode 1 only, showDialog checks a
 * per-user preference flag and returns early when that flag is set. The "never warn" button is
 * what writes the flag.
 */
package com.renvitix.padlearningmain.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvitix.padlearningmain.R
import com.blankj.utilcode.util.SPUtils
import com.soldador.baselib.util.ext.click
import com.brararel.base.BaseDialogFragment
import com.brararel.base.STBaseConstants
import com.brararel.util.LightingAnimationView
import com.brararel.util.animaClick
import com.lihang.ShadowLayout

class GuidePayDescDialogFragment : BaseDialogFragment() {
     companion object {
        fun newInstance(): GuidePayDescDialogFragment {
            return GuidePayDescDialogFragment()
        }
    }
    /**
     * A value of 1 selects the first layout and honours the stored opt-out flag; any other value
     * uses the second layout and is always shown.
     */
    private var mode = 1

    // 不再提醒标识
    private val NEVER_WARN_LEY = "${STBaseConstants.userInfo?.userId}_guidePayDialog"

    fun setShowType(mode: Int): GuidePayDescDialogFragment {
        this.mode = mode
        return this
    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        var view: View
        if (mode == 1){
            view = inflater.inflate(R.layout.foxmain_dialog_guide_pay_desc, container, false)
        }else{
            view = inflater.inflate(R.layout.foxmain_dialog_guide_pay_desc2, container, false)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val closeView = view.findViewById<View>(R.id.ivClose)
        val bgView = view.findViewById<View>(R.id.bgIv)
        // Each lookup is used through a safe call, so a layout without one of these ids just skips
        // that view's setup.
        val neverWarnLayout = view.findViewById<ShadowLayout>(R.id.neverWarnSl)
        val lightingAnimationView =
            view.findViewById<LightingAnimationView>(R.id.m_lighting_animation_view)
        lightingAnimationView?.start()

        closeView?.animaClick {
            dismissAllowingStateLoss()
        }

        bgView?.click {
            dismissAllowingStateLoss()
        }

        // Stores true under the user-specific key built when this instance was created, so later
        // mode-1 showDialog calls for that user return early.
        neverWarnLayout?.animaClick {
            SPUtils.getInstance().put(NEVER_WARN_LEY, true)
            dismissAllowingStateLoss()
        }
    }

    override fun getDimAmount(): Float {
        return 0.75f
    }

    override fun showDialog(context: Context) {
        // 已选择不再提醒时不展示
        val neverWarn = SPUtils.getInstance().getBoolean(NEVER_WARN_LEY, false)
        // The flag is read on every call, but only mode 1 lets it block the dialog, so mode 2
        // shows even after the user has opted out.
        if (mode == 1 && neverWarn){
            return
        }
        super.showDialog(context)
    }
}
