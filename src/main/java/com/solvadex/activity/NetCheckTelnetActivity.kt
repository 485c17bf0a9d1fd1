/*
 * Runs a telnet check against a host typed by the user and shows each result on screen. onCreate
 * inflates the binding, wires the click listeners, creates NetCheckTelnetViewModel and then
 * subscribes to its telnetResponse LiveData. That order matters because observeLiveData reaches
 * the view model through a safe call, so observing before it exists would quietly subscribe to
 * nothing. Each emitted response is appended to a running transcript, and when a response reports
 * telnet as false the whole transcript is sent to the BI log service.
 */
package com.solvadex.activity

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.soldador.routerservice.AxxRouterManager
import com.soldador.routerservice.common.bi.IAxxBiLogService
import com.solvadex.R
import com.solvadex.activity.viewmodel.NetCheckTelnetViewModel
import com.solvadex.base.GSBaseActivity
import com.solvadex.databinding.BaselibActivityNetCheckTelnetViewBinding
import com.solvadex.utils.StatusBarUtil

class NetCheckTelnetActivity : GSBaseActivity(), View.OnClickListener {
    private lateinit var binding: BaselibActivityNetCheckTelnetViewBinding
    /**
     * Nullable until initViewModel runs. ViewModelProvider ties the instance to this activity, so
     * it outlives configuration changes.
     */
    private var mNetCheckTelnetViewModel: NetCheckTelnetViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BaselibActivityNetCheckTelnetViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initViewModel()
        observeLiveData()
    }

    private fun initView() {
        binding.vTitle.setLeftListener(this)
        binding.btnTelnet.setOnClickListener(this)
    }


    private fun initViewModel() {
        mNetCheckTelnetViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(NetCheckTelnetViewModel::class.java)
    }

    private fun observeLiveData() {
        // The observer is bound to this activity's lifecycle, so updates arrive only while it is
        // started and stop when it is destroyed.
        mNetCheckTelnetViewModel?.telnetResponse?.observe(this, Observer {
            if (null != it) {
                // The text is never cleared, so results from repeated checks pile up. Each one
                // ends with a space and "\n\r".
                binding.telnetContent.text = "${binding.telnetContent.text}${it.telnetResponse} \n\r"
                // A null telnet value fails this comparison, so only an explicit false is logged.
                if (it.telnet == false) {
                    val aCollectLog =
                            AxxRouterManager.getInstance().getService(IAxxBiLogService::class.java)
                    // The service lookup may return null. A missing url is sent as an empty
                    // string, and the full accumulated transcript is logged, not just this
                    // response.
                    aCollectLog?.collectPerformanceLog("10", it.url ?: "", "", binding.telnetContent.text.toString())
                }
            }
        })

    }

    override fun checkUpdate() {
    }

    override fun kickOut(message: String?) {
    }

    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.llTitleLeft -> finish()
            R.id.btnTelnet -> {
                val host = binding.etTelnet.text.toString()
                // The host is passed exactly as typed, with no trimming or empty check here.
                mNetCheckTelnetViewModel?.telnet(host)
                hideSoftInput(binding.etTelnet)
            }
        }
    }

    override fun setStatusBar() {
        super.setStatusBar(Color.parseColor("#E0E0E0"), 0)
        StatusBarUtil.setLightMode(this) //状态栏白底黑字
    }

    private fun hideSoftInput(v: View?) {
        if (v == null) {
            return
        }
        // Any exception is swallowed, so a failure only leaves the keyboard visible.
        try {
            val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        } catch (e: Exception) {
        }

    }
}
