/*
 * Shows a dialog that loads common configuration through the activity-scoped HomeViewModel and
 * lets the user open a WeChat mini-program link from it. When the view is created, the listeners
 * and the result observer are set up first, and then the config request is fired. A successful
 * result is parsed from JSON into CommonConfigBean. Its link is stored in a field that the right
 * button reads, and its QR code is loaded into the background image. While no link is stored, the
 * button shows a toast instead of calling WeChat.
 */
package com.renvitix.padlearningmain.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.renvitix.padlearningmain.databinding.FoxmainActivateLockDialogBinding
import com.renvitix.padlearningmain.entity.CommonConfigBean
import com.renvitix.padlearningmain.viewmodel.HomeViewModel
import com.soldador.baselib.net.base.ResultState
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brararel.base.BaseDialogFragment
import com.brararel.util.animaClick
import com.brararel.util.loadNetImage
import com.brararel.util.radiusSizeWith32
import com.brararel.util.setRound
import com.brararel.util.showToastBySys
import com.brararel.util.strokeWidth
import com.brararel.util.WeChatManager
import com.solvadex.base.log.LogUtil

/**
 * @description  激活锁定弹窗
 */
class ActivateLockDialogFragment : BaseDialogFragment() {
    companion object {
        fun create(): ActivateLockDialogFragment = ActivateLockDialogFragment()
    }

    private lateinit var binding: FoxmainActivateLockDialogBinding
    /**
     * The ViewModel belongs to the hosting activity, so the config result outlives this dialog and
     * is shared with that activity's other users.
     */
    private val homeViewModel: HomeViewModel by activityViewModels()
    /**
     * Stays empty until a successful config result arrives, and the button treats empty as "no
     * link".
     */
    private var gddMiniH5Url: String = ""

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FoxmainActivateLockDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
        homeViewModel.getCommonConfig()
    }

    private fun initListener() {
        with(binding) {
            anchorView.setRound(radiusSizeWith32)
            titleTv.strokeWidth(0.7f)
            closeCl.animaClick { dismissAllowingStateLoss() }
            btnRight.animaClick {
                if (TextUtils.isEmpty(gddMiniH5Url)) {
                    showToastBySys("未找到跳转链接，请使用微信扫码添加吧~")
                    return@animaClick
                }
                // If mContext is null, the tap does nothing.
                mContext?.let { WeChatManager(it).sendReq(gddMiniH5Url) }
            }

            // Loading is ignored; success fills the mini-program link and QR image, errors are only logged
            homeViewModel.commonConfigResult.observe(viewLifecycleOwner) { uiState ->
                if (uiState is ResultState.Success) {
                    val bean = Gson().fromJson<CommonConfigBean>(uiState.data, object : TypeToken<CommonConfigBean>() {}.type)
                    // A null link is stored as empty, so the button falls back to the toast.
                    gddMiniH5Url = bean.gddMiniAppUrl ?: ""
                    ivQrBg.loadNetImage(bean.serviceQrCode)
                } else if (uiState is ResultState.Error) {
                    LogUtil.e(uiState.error.errorMsg)
                }
            }
        }

    }

    override fun getDimAmount(): Float {
        return 0.7f
    }
}
