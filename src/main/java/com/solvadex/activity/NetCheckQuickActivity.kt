/*
 * Runs an automatic network check as soon as the screen opens. It reads a JSON array of domain
 * strings from the "domains" intent extra, hands it to NetCheckQuickViewModel as mAddress, then
 * calls startQucikNetCheck. Ping, telnet and traceroute results arrive on three LiveData streams,
 * and each is appended to one shared text view, which is then scrolled. When checkFinishStatus
 * emits true, the full text and the domain list as JSON are sent as a performance log. The header
 * shows user ID, app version, device brand and model.
 */
package com.solvadex.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.alibaba.fastjson.JSON
import com.soldador.routerservice.AxxRouterManager
import com.soldador.routerservice.common.bi.IAxxBiLogService
import com.solvadex.R
import com.solvadex.activity.viewmodel.NetCheckQuickViewModel
import com.solvadex.base.GSBaseActivity
import com.solvadex.base.GSBaseConstants
import com.solvadex.databinding.BaselibActivityNetCheckQuickViewBinding

class NetCheckQuickActivity : GSBaseActivity(), View.OnClickListener {

    private lateinit var binding: BaselibActivityNetCheckQuickViewBinding

    private var mNetCheckQuickViewModel: NetCheckQuickViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BaselibActivityNetCheckQuickViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
        initViewModel()
        observeLiveData()

        // Must follow initViewModel so mAddress lands on a real view model, and precede the start
        // call so the check has its domains.
        getIntentData()

        mNetCheckQuickViewModel?.startQucikNetCheck()
    }

    private fun initView() {

        binding.vTitle.setLeftListener(this)
        binding.tvUserId.text = "用户ID：${GSBaseConstants.userId}"
        // deviceInfoBean is nullable; if it is null the label shows the text "null".
        binding.tvVersion.text = "客户端版本：${GSBaseConstants.deviceInfoBean?.appVersion}"
        binding.tvBrand.text = "品牌：${Build.BRAND}"
        binding.tvModel.text = "型号：${Build.MODEL}"
    }

    private fun initViewModel() {
        mNetCheckQuickViewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[NetCheckQuickViewModel::class.java]
    }

    private fun getIntentData(){
        // A missing extra makes onCreate throw, so the screen cannot open without domains.
        if (!intent.hasExtra("domains")) {
            throw Exception("缺少域名参数")
        }
        // For example, the extra ["a.com","b.com"] yields a list of two domain strings.
        val domains = JSON.parseArray(intent.getStringExtra("domains"), String::class.java)
        mNetCheckQuickViewModel?.mAddress = domains as ArrayList<String>
    }

    private fun observeLiveData() {
        // ping返回数据
        mNetCheckQuickViewModel?.pingResponse?.observe(this) {
            it?.let { ping ->
                binding.tvContent.text = "${binding.tvContent.text}${ping.pingResponse} \n\r"
                // Scrolls by the content container's height so the newest lines come into view.
                binding.svContent.smoothScrollTo(0, binding.llContent.height)
            }
        }

        // telnet返回数据
        mNetCheckQuickViewModel?.telnetResponse?.observe(this) {
            // Same append-and-scroll pattern as ping, on the same text view, so all three result
            // types interleave in arrival order.
            it?.let { telnet ->
                binding.tvContent.text = "${binding.tvContent.text}${telnet.telnetResponse} \n\r"
                binding.svContent.smoothScrollTo(0, binding.llContent.height)
            }
        }

        // traceroute返回数据
        mNetCheckQuickViewModel?.traceRouteResponse?.observe(this) {
            it?.let { traceroute ->
                binding.tvContent.text = "${binding.tvContent.text}${traceroute.traceRouteResponse} \n\r"
                binding.svContent.smoothScrollTo(0, binding.llContent.height)
            }
        }

        // 检测完成
        mNetCheckQuickViewModel?.checkFinishStatus?.observe(this) {
            it?.let { status ->
                if(status == true){
                    val biLogService = AxxRouterManager.getInstance().getService(IAxxBiLogService::class.java)
                    biLogService?.collectPerformanceLog("10", JSON.toJSONString(mNetCheckQuickViewModel?.mAddress), "", "${binding.tvContent.text}")
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // Only the title's left button is handled; it closes the screen.
        when (v?.id) {
            R.id.llTitleLeft -> {
                finish()
            }
        }
    }

    /**
     * Empty override: kick-out messages have no effect on this screen.
     */
    override fun kickOut(message: String) {}

    override fun checkUpdate() {}

}
