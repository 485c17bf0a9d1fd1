/*
 * Web container activity that can trigger a resource update and colours its web view from page
 * data. requestPermissionsDownLoadH5Resource switches to the UI thread, stores whether to report
 * the result, then asks the shared UpdateResUtil instance to update network resources.
 * setWebViewConfig reads "bgColor" from pageData and applies it only when non-zero.
 */
package com.soldador.hybridcontainer.activity

import android.content.Context
import android.text.TextUtils
import com.soldador.hybridcontainer.base.AXXBaseWebActivity
import com.soldador.hybridcontainer.view.HybridWebView
import com.brararel.base.STBaseConstants
import com.brararel.update.UpdateResUtil
import com.brararel.util.showToastBySys
import com.brararel.util.update.listener.IResUpdatePlusListener
import org.json.JSONObject
import java.io.File

class AXXWebActivity : AXXBaseWebActivity() {
    /**
     * 0 means no colour was given, and the web view keeps its default background.
     */
    private var mBgColor: Int = 0
    /**
     * Set before each update check. It decides whether the "already up to date" toast appears.
     */
    private var isShowMessage = false

    fun requestPermissionsDownLoadH5Resource(isShowMessage: Boolean) {
        // The flag and the update call both run on the main thread, so this method may be called
        // from any thread.
        runOnUiThread {
            this.isShowMessage = isShowMessage
            localCheckUpdate()
        }
    }

    private fun localCheckUpdate() {
        // UpdateResUtil is a shared instance, so this listener replaces any earlier one until it
        // is cleared.
        UpdateResUtil.getInstance().apply {
            setAppId("${STBaseConstants.appId}")
            setUpdateListener(object : IResUpdatePlusListener {
                override fun onNoUpdate() {
                    if (isShowMessage) {
                        showToastBySys("当前为最新版本~")
                    }
                    // The listener is released after a no-update result. The other results leave
                    // it in place until onDestroy.
                    UpdateResUtil.getInstance().setUpdateListener(null)
                }

                override fun onUpdateFail() {

                }

                override fun onUpdating() {

                }

                override fun onUpdateSuccess(context: Context?) {

                }

                override fun onInstallApk(apkFile: File) {

                }
            }).updateNetResource()
        }

    }

    override fun onDestroy() {
        // Clearing the shared listener stops it from keeping this finished activity alive.
        UpdateResUtil.getInstance().setUpdateListener(null)
        super.onDestroy()
    }

    override fun setWebViewConfig(mHybridWebView: HybridWebView?) {
        if (!TextUtils.isEmpty(pageData)) {
            // pageData must be valid JSON when it is non-empty. For example, {"bgColor":-1} gives
            // -1, and a missing key gives 0.
            mBgColor = JSONObject(pageData ?: "").optInt("bgColor", 0)
        }

        if (mBgColor != 0) {
            mHybridWebView?.setBackgroundColor(mBgColor)
        }

    }

}
