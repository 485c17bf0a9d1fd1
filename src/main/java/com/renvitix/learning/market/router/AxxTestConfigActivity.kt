/*
 * A test screen that picks the serial number handed to LogInit.setSN and then leaves for the home
 * page if logged in, or the login page if not. Checkbox state is loaded in initView and saved by
 * the listeners from setListener. The "whiteSN" flag goes to SPUtils, and the proxy flag goes to
 * GSBaseConstants and to SharedPreferenceUtil. Button 1 sends the typed serial, and button 2 sends
 * the device serial found in initView.
 */
package com.renvitix.learning.market.router

import android.os.Build
import android.os.Bundle
import android.provider.Settings
import com.renvitix.axxkibana.init.LogInit
import com.renvitix.learning.market.databinding.TestConfigLayoutBinding
import com.brararel.util.animaClick
import com.blankj.utilcode.util.SPUtils
import com.soldador.baselib.util.KeyboardUtil
import com.soldador.routerservice.AxxRouterManager
import com.solvadex.activity.SolvaDexControllerActivity
import com.solvadex.base.GSBaseConstants
import com.solvadex.utils.SharedPreferenceUtil
import com.brararel.base.BaseActivity
import com.brararel.base.STBaseConstants
import com.brararel.util.setEditTextInhibitInputSpaChat
import com.brararel.util.showToastBySys
import java.net.URLEncoder

/**
 * description ：开屏测试配置
 */
public class AxxTestConfigActivity : BaseActivity() {

    private lateinit var binding : TestConfigLayoutBinding
    /**
     * Filled only in initView and empty until then; button 2 sends whatever it holds at click
     * time.
     */
    private var devicesSn = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TestConfigLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setListener()
    }
    override fun pageCnName():String{
        return "测试sn"
    }

    override fun initView() {
        binding.openSnCb.isChecked = SPUtils.getInstance().getBoolean("whiteSN",false)
        binding.cbUseOpenProxy.isChecked = GSBaseConstants.isSupportProxy
        // Encoded only for display, so a brand such as "Foo Bar" is shown as "Foo+Bar".
        val deviceName = URLEncoder.encode(Build.BRAND, "UTF-8")
        binding.tvDevice.text = "设备品牌：" + deviceName
        // Settings.System.getString returns null when the key is absent, and the device id from
        // the shared device info is used instead.
        var string = Settings.System.getString(contentResolver, "serial_number")
        if (string == null) {
            string = STBaseConstants.deviceInfoBean.deviceId
        }
        devicesSn = string
        binding.tvSN.text = "设备sn：" + string
        // Shows the serial saved by a previous button 1 press, so it can be reused without
        // retyping.
        val customSn = SPUtils.getInstance().getString("customSnCode", "")
        if(customSn!!.isNotEmpty()){
            binding.etInput.setText(customSn)
        }
        binding.etInput.setEditTextInhibitInputSpaChat(30)
    }

    private fun setListener() {
        binding.rootView.setOnClickListener {
            KeyboardUtil.hideSoftInput(this@AxxTestConfigActivity)
        }

        binding.btn1.animaClick {
            jumpRouterPage(1)
        }
        binding.btn2.animaClick {
            jumpRouterPage(2)
        }
        binding.openSnCb.setOnCheckedChangeListener { buttonView, isChecked ->
            SPUtils.getInstance().put("whiteSN",isChecked)
        }
        binding.cbUseOpenProxy.setOnCheckedChangeListener { buttonView, isChecked ->
            GSBaseConstants.isSupportProxy=isChecked
            // Writes the same value to memory and to preferences, so both copies always match
            // after a toggle.
            SharedPreferenceUtil.setBooleanDataIntoSP(SolvaDexControllerActivity.Tag,SolvaDexControllerActivity.USER_SUPPORT_PROXY,isChecked)
        }
    }

    /**
     * Only type 1 reads the text field. Any other value uses devicesSn.
     */
    private fun jumpRouterPage(type:Int){
        var sn = ""
        if(type==1){
            // 自定义sn
            sn = binding.etInput.text.trim().toString()
            // Trimmed first, so input of only spaces becomes "" and is rejected with a toast
            // before any navigation or save.
            if(sn .isEmpty()){
                showToastBySys("请输入sn")
                return
            }
            // Stored only after validation, so an empty value never overwrites a saved serial.
            SPUtils.getInstance().put("customSnCode",sn)
        }else{
            // 默认sn
            sn = devicesSn
        }
        LogInit.setSN(sn)

        if(STBaseConstants.hasLogin()){
            AxxRouterManager.instance
                .build("/padlearningmain/HomeActivity")
                .navigation()
        }else{
            AxxRouterManager.instance
                .build("/padlearinglogin/LoginActivity")
                .navigation()
        }
        // Finished after routing, so Back from the next page does not return here.
        finish()
    }
}
