/*
 * Shows a customer-service QR code taken from the common config and offers two ways to use it: a
 * button that sends a mini-program link through WeChatManager, and a long press that saves the QR
 * image to the gallery. onCreate attaches the observer and click handlers, shows a loading dialog,
 * and then requests the config. The observer fills gddMiniH5Url and serviceQrCode, which the click
 * handlers read later. Until a Success arrives, both fields stay empty.
 */
package com.renvitix.padlearningmain.ui.activity

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.renvitix.padlearningmain.databinding.FoxmainAddTeaLayoutBinding
import com.renvitix.padlearningmain.entity.CommonConfigBean
import com.renvitix.padlearningmain.viewmodel.HomeViewModel
import com.soldador.baselib.net.base.AppException
import com.soldador.baselib.net.base.ResultState
import com.soldador.util.ImageDownloader
import com.callerex.gsl.gsl_saas.utils.ImageSaveUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvadex.base.log.LogUtil
import com.brararel.base.BaseActivity
import com.brararel.util.animaClick
import com.brararel.util.getRadiusSizeWith28
import com.brararel.util.loadNetImage
import com.brararel.util.showToastBySys
import com.brararel.util.WeChatManager

class AddTeaActivity : BaseActivity() {

    private lateinit var binding: FoxmainAddTeaLayoutBinding
    private val homeViewModel: HomeViewModel by viewModels()

    /**
     * Stays empty unless the config result succeeds, so goAddBtn falls back to a toast asking the
     * user to scan instead.
     */
    private  var gddMiniH5Url=""
    /**
     * Read by the long-press download, so the saved image comes from the last successful config.
     */
    var serviceQrCode=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FoxmainAddTeaLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initListener()
        showLoadingProgressDialog()
        homeViewModel.getCommonConfig()
    }

    override fun initView() {
        (binding.qrCodeCl.getBackground() as? GradientDrawable)?.apply {
            cornerRadius = getRadiusSizeWith28()
        }
    }

    private fun initListener() {
        homeViewModel.commonConfigResult.observe(this, Observer {
            when (it) {
                is ResultState.Loading -> {

                }

                is ResultState.Success -> {
                    val json=it.data
                    // The success payload is a JSON string, and null config fields are turned into
                    // "" below.
                    val bean= Gson().fromJson<CommonConfigBean>(json,object :
                        TypeToken<CommonConfigBean>(){}.type)
                    gddMiniH5Url=bean.gddMiniAppUrl?:""
                    serviceQrCode=bean.serviceQrCode?:""
                    // Loads the raw bean value rather than the defaulted field.
                    binding.ivQrBg.loadNetImage(bean.serviceQrCode)
                }

                is ResultState.Error -> {
                    { error: AppException ->
                        LogUtil.e(error.errorMsg)
                    }.invoke(it.error)
                }
            }

            // Runs for every emitted state, including Loading, not only on success or error.
            dismissLoadingProgressDialog()
        })



        binding.backIv.animaClick { finish() }
        binding.goAddBtn.animaClick {
           if(TextUtils.isEmpty(gddMiniH5Url)){
               showToastBySys("未找到跳转链接，请使用微信扫码添加吧~")
           }else{
               WeChatManager(this).sendReq(gddMiniH5Url)
           }
        }
        binding.ivQrBg.setOnLongClickListener{
            // The download starts only inside the permission callback, and the file name is made
            // distinct by the current time in milliseconds.
            ImageDownloader.hasPermiss(this) {
                // 执行下载
                ImageDownloader.downloadAndSaveImage(this, serviceQrCode, "IMG_" + System.currentTimeMillis() + ".jpg", object : ImageSaveUtil.OnImageSaveListener {
                    override fun onSaveSuccess(path: String) {
                        showToastBySys("已保存相册")
                    }

                    override fun onSaveFailed(error: String) {
                        showToastBySys(error)
                    }

                })
            }
            // Returning true consumes the long press.
            true
        }

    }
}
