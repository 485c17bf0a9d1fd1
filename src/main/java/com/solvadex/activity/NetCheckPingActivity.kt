/*
 * Screen where the user types a target and runs a ping through NetCheckPingViewModel, with each
 * result appended to a text view. The latest PingBean from the view model's pingResponse LiveData
 * controls the button: a new ping starts only when nothing has been received yet or the last
 * result has ping == false. Otherwise a toast asks the user to wait. When a result with ping ==
 * false arrives, the accumulated output is sent as a performance log through the router's BI log
 * service.
 */
package com.solvadex.activity

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import com.soldador.routerservice.AxxRouterManager
import com.soldador.routerservice.common.bi.IAxxBiLogService
import com.solvadex.R
import com.solvadex.activity.viewmodel.NetCheckPingViewModel
import com.solvadex.base.GSBaseActivity
import com.solvadex.databinding.BaselibActivityNetCheckPingViewBinding
import com.solvadex.net.netcheck.PingBean
import com.solvadex.utils.StatusBarUtil
import com.solvadex.utils.ToastUtil

class NetCheckPingActivity : GSBaseActivity(), View.OnClickListener {

    /**
     * Assigned in initViewModel; until then the ?. calls on it do nothing.
     */
    private var mNetCheckPingViewModel: NetCheckPingViewModel? = null

    // 是否正在ping
    private var mPingBean: PingBean? = null

    private lateinit var binding: BaselibActivityNetCheckPingViewBinding

    override fun setStatusBar() {
        setStatusBar(Color.parseColor("#E0E0E0"), 0)
        StatusBarUtil.setLightMode(this as Activity)
    }

    override fun kickOut(message: String) {}

    override fun checkUpdate() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so it must be assigned before initView and observeLiveData touch
        // it, or they throw.
        binding = BaselibActivityNetCheckPingViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
        // Must run before observeLiveData, otherwise the observe call hits a null view model and
        // silently registers nothing.
        initViewModel()
        observeLiveData()
    }

    private fun initView() {
        binding.vTitle.setLeftListener(this)
        binding.btnPing.setOnClickListener(this)
    }

    /**
     * NewInstanceFactory builds the view model with its no-argument constructor; the provider
     * returns the same instance for this activity across recreation.
     */
    private fun initViewModel() {
        mNetCheckPingViewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[NetCheckPingViewModel::class.java]
    }

    private fun observeLiveData(){
        // Every emission replaces mPingBean, including null, which re-enables the button gate in
        // onClick.
        mNetCheckPingViewModel?.pingResponse?.observe(this) {
            mPingBean = it
            it?.let { ping ->
                binding.pingContent.text = "${binding.pingContent.text}${ping.pingResponse} \n\r"
                // Only results with ping == false are logged, under code "10", with the url (empty
                // if null) and the whole text shown so far.
                if(ping.ping == false){
                    val biLogService = AxxRouterManager.getInstance().getService(IAxxBiLogService::class.java)
                    biLogService?.collectPerformanceLog("10", ping.url ?: "", "", "${binding.pingContent.text}")
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llTitleLeft -> finish()
            R.id.btnPing -> {
                val ping = binding.etPing.text.toString()
                // For example, the first press (no result yet) pings; a press while the last
                // result has ping == true only shows the toast.
                if (null == mPingBean) {
                    mNetCheckPingViewModel?.ping(ping)
                } else if (mPingBean?.ping == false) {    // 可以重新ping
                    mNetCheckPingViewModel?.ping(ping)
                } else {
                    ToastUtil.showToast("请稍等，正在ping...")
                }
                // The keyboard is hidden on every press, whether or not a ping was started.
                hideSoftInput(binding.etPing)
            }
        }
    }

    private fun hideSoftInput(editText: View?) {
        // A null view returns early, and any exception is swallowed so hiding the keyboard cannot
        // crash the click.
        editText ?: return
        try {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(editText.windowToken, 0)
        } catch (e: Exception) {
        }
    }

}
