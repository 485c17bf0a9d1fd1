package com.brararel.base

import com.brararel.util.LoadingDialog
import com.solvadex.base.GSBaseFragment

/**
 * 业务 Fragment 基类：加载框、可见回调、被踢下线
 */
abstract class STBaseFragment : GSBaseFragment() {

    private var loadingDialog: LoadingDialog? = null

    override fun onResume() {
        super.onResume()
        onVisible()
    }

    /**
     * 页面可见时回调（onResume）
     */
    open fun onVisible() {}

    fun showLoadingProcessDialog() {
        val context = mContext ?: return
        if (loadingDialog == null) loadingDialog = LoadingDialog(context)
        if (loadingDialog?.isShowing != true) loadingDialog?.show()
    }

    fun dismissLoadingProcessDialog() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    override fun onDestroyView() {
        dismissLoadingProcessDialog()
        super.onDestroyView()
    }

    /** 点击埋点，交给宿主页面上报 */
    fun collectClickEvent(key: String, value: String = "") {
        (activity as? BaseActivity)?.collectClickEvent(key, value)
    }

    override fun kickOut() {
        (activity as? BaseActivity)?.kickOut("")
    }
}
