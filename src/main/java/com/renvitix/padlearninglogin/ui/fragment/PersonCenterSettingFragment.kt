/*
 * A settings page that shows the cache size, the version label and, on ROM builds, the device SN,
 * and wires each row's tap to an action: clearing the cache, checking for updates, routing to the
 * agreement or close-account screens, or showing dialogs. binding is inflated in
 * initView(inflater, container) and must exist before onViewCreated runs the private initView()
 * and initListener(). One IO coroutine scope carries both cache-size reading and cache clearing,
 * and its child jobs are cancelled in onDestroyView.
 */
package com.renvitix.padlearninglogin.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvitix.axxkibana.init.LogInit
import com.renvitix.padlearninglogin.databinding.PadlearingloginFragmentPersonCenterSettingBinding
import com.renvitix.padlearninglogin.ui.activity.PersonCenterActivity
import com.renvitix.padlearninglogin.ui.dialog.BindQrCodeDialogFragment
import com.bumptech.glide.Glide
import com.soldador.baselib.util.ext.click
import com.soldador.routerservice.AxxRouterManager
import com.solvadex.base.log.LogUtil
import com.brararel.base.STBaseConstants
import com.brararel.base.STBaseFragment
import com.brararel.util.CacheDataManager
import com.brararel.util.WarnDialog
import com.brararel.util.collectPageLog
import com.brararel.util.showTipsDialog
import com.brararel.util.strokeWidth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class PersonCenterSettingFragment : STBaseFragment() {


    lateinit var binding: PadlearingloginFragmentPersonCenterSettingBinding

    companion object {
        fun newInstance(): PersonCenterSettingFragment {
            return PersonCenterSettingFragment()
        }
    }

    private var mActivity: PersonCenterActivity? = null
    /**
     * Counts taps on tipTv in debug builds only. It goes back to 0 after the threshold is reached.
     */
    private var mTipsClickCount = 0
    /**
     * Only the children are cancelled in onDestroyView, not the scope itself, so the scope can
     * still launch work if the view is created again.
     */
    val scope = CoroutineScope(Dispatchers.IO)

    override fun initView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = PadlearingloginFragmentPersonCenterSettingBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host must be a PersonCenterActivity, or this cast throws. The reference is kept for
        // the update check.
        mActivity = activity as PersonCenterActivity
        initView()
        initListener()
        collectPageLog("gdd-learning-pad_197", "")
    }

    override fun onDestroyView() {
        scope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }

    private fun initView() {


        // The size is read on IO, then a child coroutine on Main writes the label. Being a child
        // of scope, it is cancelled with the view.
        scope.launch(Dispatchers.IO) {
            val totalCacheSize = CacheDataManager.getTotalCacheSize(mContext)
            this.launch(Dispatchers.Main) {
                binding.tvCacheSize?.text = totalCacheSize.toString()
            }
        }

        binding.tipTv?.strokeWidth(0.5f)
        binding.versionTv?.text = "版本号：${STBaseConstants.publistDate}_${STBaseConstants.deviceInfoBean?.appVersion}"
        // The SN row appears only on ROM builds with a non-empty SN and is hidden in every other
        // case.
        if (STBaseConstants.ISROM && !TextUtils.isEmpty(LogInit.getSN())) {
            binding.snTv?.visibility = View.VISIBLE
            binding.snTv?.text = "SN:" + LogInit.getSN()
        } else {
            binding.snTv?.visibility = View.GONE
        }
    }

    private fun initListener() {
        binding.clearCache?.click {
            val dialog = WarnDialog.create().setTitle("提示").setContent("确定清除本地缓存吗？")
                .setBtnLeftText("取消").setBtnRightText("确定")
                .setBtnActionListener { type: WarnDialog.ButtonType ->
                    if (type == WarnDialog.ButtonType.RIGHT) {
                        try {
                            // This runs only for the RIGHT (confirm) button. Glide's disk cache is
                            // cleared here on IO, and its memory cache is cleared on Main below,
                            // matching the threads Glide expects for each call.
                            scope.launch(Dispatchers.IO) {
                                CacheDataManager.clearAllCache(mContext)
                                Glide.get(mContext).clearDiskCache()
                                this.launch(Dispatchers.Main) {
                                    Glide.get(mContext).clearMemory()
                                    // The label is set directly to "0KB" rather than measured
                                    // again.
                                    binding.tvCacheSize.text = "0KB"
                                }
                            }
                        } catch (e: Exception) {
                            scope.cancel()
                            LogUtil.e(e.message)
                        }
                    }
                }
            dialog.showDialog(mContext)
        }

        binding.checkUpdateLl?.setOnClickListener {
            mActivity?.requestIsUpdate(false)
            collectClickEvent("gdd-learning-pad_178")
        }

        binding.tipTv.setOnClickListener {
            if (STBaseConstants.isDebug) {
                // For example, the 10th tap makes the count 10 and opens system settings. The
                // count then resets, so another 10 taps are needed.
                mTipsClickCount++
                if (mTipsClickCount >= 10) {
                    startActivity(Intent(android.provider.Settings.ACTION_SETTINGS))
                    mTipsClickCount = 0
                }
            }
        }

        binding.xieyiLL.setOnClickListener {
            // The path must match a route registered with AxxRouterManager, or navigation finds no
            // target.
            AxxRouterManager.getInstance().build("/padlearinglogin/UserAgreementActivity").navigation()
        }
        binding.reportFeedback.setOnClickListener {
            // The dialog needs a context, so nothing is shown when mContext is null.
            if (mContext != null) {
                mContext.showTipsDialog(
                    "举报投诉",
                    "涉未成年违法及不良信息举报：400-000-0000，举报邮箱: report@service.example"
                )
            }
        }

        binding.bingLL?.setOnClickListener {
            val dialog = BindQrCodeDialogFragment.create().setTouchOut(true)
            dialog.showDialog(mContext)
        }

        binding.closeAccountLL.setOnClickListener {
            AxxRouterManager.getInstance().build("/padlearinglogin/UserCloseAccountActivity").navigation()
        }
    }


}
