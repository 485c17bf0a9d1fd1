/*
 * Shows a dialog where the user types an activation code, sends it to HomeViewModel, and then
 * turns the same dialog into a success or failure panel. onViewCreated sets up the views and
 * listeners, asks for the common config, then focuses the input after 300 ms. A TextWatcher
 * regroups the typed code into blocks of four split by hyphens and enables the button once the
 * text reaches 19 characters. The button's action depends on its current label, which buildLayout
 * rewrites when the activation result arrives. A soft-keyboard listener moves anchorView above the
 * keyboard, and onDestroyView unregisters it.
 */
package com.renvitix.padlearningmain.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import com.renvitix.padlearningmain.databinding.FoxmainActivateVerifyDialogBinding
import com.renvitix.padlearningmain.entity.ActivateInfoData
import com.renvitix.padlearningmain.entity.CommonConfigBean
import com.renvitix.padlearningmain.viewmodel.HomeViewModel
import com.blankj.utilcode.util.KeyboardUtils
import com.soldador.baselib.net.base.ResultState
import com.soldador.baselib.util.ScreenUtil
import com.soldador.baselib.util.ext.click
import com.callerex.gsl.common.utils.hide
import com.callerex.gsl.common.utils.show
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvadex.base.log.LogUtil
import com.brararel.base.BaseDialogFragment
import com.brararel.util.animaClick
import com.brararel.util.loadNetImage
import com.brararel.util.mainHandler
import com.brararel.util.radiusSizeWith32
import com.brararel.util.setRound
import com.brararel.util.showToastBySys
import com.brararel.util.strokeWidth
import com.brararel.util.WeChatManager

class ActivateVerifyDialogFragment : BaseDialogFragment() {

    /**
     * Assigned in getLayoutView; every other member reads it, so none of them may run before the
     * view is inflated.
     */
    lateinit var binding: FoxmainActivateVerifyDialogBinding

    /**
     * Re-entry guard: setText inside afterTextChanged fires the watcher again, and this flag makes
     * that nested call return at once.
     */
    private var isFormatting = false

    private val homeViewModel by viewModels<HomeViewModel>()

    /**
     * Both stay empty until commonConfigResult succeeds. A failure panel built before then hides
     * the QR image, and the add action only shows a toast.
     */
    private var serviceQrCode = ""
    private var gddMiniH5Url = ""

    companion object {
        fun create(): ActivateVerifyDialogFragment {
            return ActivateVerifyDialogFragment()
        }
    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FoxmainActivateVerifyDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun getDimAmount() = 0.7f

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        // The result comes back through the commonConfigResult observer registered in
        // initListener.
        homeViewModel.getCommonConfig()
        // 延迟300ms后显示输入法
        mainHandler.postDelayed({
            if (binding.etCode != null) {
                binding.etCode.requestFocus()
                KeyboardUtils.showSoftInput(binding.etCode)
            }
        }, 300)
    }

    private fun initView() {
        binding.btnSl.alpha = 0.4f // 降低透明度以示禁用
        binding.btnSl.isEnabled = false // 禁用按钮
        dialog?.window?.apply {
            // The callback gets the keyboard height; a height above zero means it is showing, and
            // zero restores the centred position.
            KeyboardUtils.registerSoftInputChangedListener(this) { height ->
                if (height > 0) {
                    LogUtil.d("KeyboardUtils:$height|${binding.anchorView?.y}") // 打印键盘高度
                    val lp = binding.anchorView.layoutParams as? ConstraintLayout.LayoutParams
                    lp?.apply {
                        // 根据键盘高度调整anchorView的位置
                        val targetBottom = ScreenUtil.getScreenHeight() - height
                        val currentTop = targetBottom - binding.anchorView.height
                        // Example: screen 2000, keyboard 800, anchor height 400 gives targetBottom
                        // 1200, currentTop 800 and a bias of 800 / 1200, about 0.67.
                        verticalBias = currentTop * 1f / (ScreenUtil.getScreenHeight() - height)
                        binding.anchorView.layoutParams = this
                    }
                }else{
                    val lp = binding.anchorView.layoutParams as? ConstraintLayout.LayoutParams
                    lp?.apply {
                        // 让anchorView居中对齐
                        verticalBias = 0.5f
                        binding.anchorView.layoutParams = this
                    }
                }
            }
        }
    }

    private fun initListener() {
        // Tapping anywhere on the root closes the keyboard.
        rootView?.setOnClickListener {
            KeyboardUtils.hideSoftInput(binding.etCode) // 隐藏键盘
        }
        binding.closeCl.animaClick { dismissAllowingStateLoss() }
        binding.anchorView.setRound(radiusSizeWith32) // 圆角
        binding.anchorView.click {
            KeyboardUtils.hideSoftInput(binding.etCode)
        }
        binding.titleTv.strokeWidth(0.6f)
        binding.btnSl.animaClick {
            // The branch is picked by the label text. "去添加" and "立即激活" have their own actions, and
            // any other label, including "确定" set on success, dismisses the dialog.
            when(binding.btnTv.text){
                "去添加" -> {
                    if (TextUtils.isEmpty(gddMiniH5Url)) {
                        showToastBySys("未找到跳转链接，请使用微信扫码添加吧~")
                        return@animaClick
                    }
                    val wechatManager = WeChatManager(requireActivity())
                    wechatManager.sendReq(gddMiniH5Url)
                }
                "立即激活" -> {
                    // 19 is 16 code characters plus the 3 hyphens the watcher inserts, which
                    // matches the toast asking for 16 characters.
                    if(binding.etCode.text.length >= 19){
                        LogUtil.d("${TAG}|激活码：***")
                        val str = binding.etCode?.text?.toString()
                        if(TextUtils.isEmpty(str)){
                            showToastBySys("激活码异常，请重新输入")
                            return@animaClick
                        }else{
                            KeyboardUtils.hideSoftInput(binding.etCode) // 隐藏键盘
                            showLoadingProgressDialog()
                            // The loading dialog is closed by the activateInfoResult observer once
                            // a result is posted.
                            homeViewModel.goActivateByCode(str!!)
                        }
                    }else{
                        showToastBySys("请输入16位激活码")
                    }
                }
                else -> {
                    dismissAllowingStateLoss()
                }
            }
        }
        binding.etCode.transformationMethod = HideReturnsTransformationMethod.getInstance()
        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                if (isFormatting) return
                runCatching {
                    isFormatting = true
                    // 1. 移除所有分隔符
                    val str = s.toString().replace("-", "")
                    // 2. 构建新字符串
                    val builder = StringBuilder()
                    for (i in str.indices) {
                        // A hyphen goes before indices 4, 8, 12 and so on, never at the start or
                        // the end.
                        if (i > 0 && i % 4 == 0) builder.append("-")  // 每4个字符插入 -
                        builder.append(str[i])
                    }
                    // 3. 更新选择位置（保持选区在分隔符之后）
                    val originalSelection = binding.etCode.selectionStart
                    // For "ABCD1" to "ABCD-1" the difference is 1, so a cursor at 5 moves to 6.
                    // The result is clamped to the new text length.
                    val lengthDiff = builder.length - (s?.length ?: 0)
                    val newSelection = if (lengthDiff != 0) (originalSelection + lengthDiff).coerceIn(0, builder.length) else originalSelection
                    // 4. 更新文本和选择位置
                    binding.etCode.setText(builder.toString().uppercase())
                    binding.etCode.setSelection(newSelection)
                    isFormatting = false
                    // The button state is computed from the text after formatting, so hyphens
                    // count toward the 19.
                    if(binding.etCode.text.length >= 19){
                        binding.btnSl.alpha = 1f // 完全不透明
                        binding.btnSl.isEnabled = true // 启用按钮
                    }else{
                        binding.btnSl.alpha = 0.4f // 降低透明度
                        binding.btnSl.isEnabled = false // 禁用按钮
                    }
                }.onFailure {
                    it.printStackTrace()
                }
            }
        })

        homeViewModel.activateInfoResult.observe(viewLifecycleOwner) {
            when (it) {
                is ResultState.Loading -> {
                }
                is ResultState.Success -> {
                    // The success payload is parsed as JSON. kindTypeName is placed in the
                    // message, and it shows as "null" if the parse yields nothing.
                    val map = Gson().fromJson<ActivateInfoData>(it.data, object : TypeToken<ActivateInfoData>() {}.type)
                    buildLayout(0,"已激活${map?.kindTypeName}权益")
                }
                is ResultState.Error -> {
                    // A null error message becomes an empty tip.
                    buildLayout(1,it.error.errorMsg ?: "")
                }
            }
            // Runs after every state, Loading included.
            dismissLoadingProgressDialog()
        }
        homeViewModel.commonConfigResult.observe(viewLifecycleOwner) {
            when (it) {
                is ResultState.Loading -> {
                }
                is ResultState.Success -> {
                    // Missing fields or a null parse leave both stored values empty.
                    val bean: CommonConfigBean? = Gson().fromJson<CommonConfigBean>(
                        it.data,
                        object : TypeToken<CommonConfigBean?>() {}.type
                    )
                    // Read later by buildLayout for the QR image and by the add button for the
                    // link.
                    serviceQrCode = bean?.serviceQrCode ?: ""
                    gddMiniH5Url = bean?.gddMiniAppUrl ?: ""
                }
                is ResultState.Error -> {
                    LogUtil.e(it.error.errorMsg)
                }
            }
        }
    }

    /**
     * 构建页面布局
     * @param type Int 0：成功 1：失败
     * @param content String 内容
     */
    fun buildLayout(type: Int, content: String) {
        // Hides the code input and shows content in the tip. Type 0 and type 1 also change the
        // title and the button label; any other type only updates the tip.
        binding.etCode.hide()
        binding.warnTipTv.text = content
        binding.warnTipTv.show()
        when (type) {
            0 -> {
                binding.titleTv.text = "激活成功"
                binding.btnTv.text = "确定"
            }
            1 -> {
                binding.titleTv?.text = "激活失败"
                // The QR image is loaded only when the config supplied a URL for it.
                if(serviceQrCode.isNotEmpty()){
                    binding.ivQrBg.loadNetImage(serviceQrCode)
                    binding.ivQrBg.show()
                }else{
                    binding.ivQrBg.hide()
                }
                // This label makes the next button press open gddMiniH5Url through WeChatManager.
                binding.btnTv.text = "去添加"
            }
            else -> {}
        }
    }

    override fun dismissAllowingStateLoss() {
        // 在 Dialog 关闭时隐藏键盘
        KeyboardUtils.hideSoftInput(binding.etCode)
        super.dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        // Pairs with the registration in initView so the window no longer reports keyboard changes
        // after the view is gone.
        dialog?.window?.let { KeyboardUtils.unregisterSoftInputChangedListener(it) }
        super.onDestroyView()
    }
}
