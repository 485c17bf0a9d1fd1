/*
 * Runs a traceroute to a host typed by the user, appends each result from
 * NetCheckTraceRouteViewModel to an on-screen transcript and logs the transcript to the BI service
 * when a result reports isTraceRoute as false. The latest emitted TraceRouteBean is also kept in
 * mTraceRouteBean, which acts as a busy flag for the button. A new traceroute starts only if
 * nothing has been emitted yet or the last result says isTraceRoute is false. Otherwise a toast
 * tells the user to wait. As in onCreate, the view model must be created before observeLiveData
 * subscribes.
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
import com.solvadex.activity.viewmodel.NetCheckTraceRouteViewModel
import com.solvadex.base.GSBaseActivity
import com.solvadex.databinding.BaselibActivityNetCheckTracerouteViewBinding
import com.solvadex.net.netcheck.TraceRouteBean
import com.solvadex.utils.StatusBarUtil
import com.solvadex.utils.ToastUtil

class NetCheckTraceRouteActivity : GSBaseActivity(), View.OnClickListener {
    private lateinit var binding: BaselibActivityNetCheckTracerouteViewBinding
    private var mNetCheckTraceRouteViewModel: NetCheckTraceRouteViewModel? = null
    /**
     * Holds the latest emission, or null before the first one. onClick reads it to decide whether
     * a traceroute may start.
     */
    private var mTraceRouteBean: TraceRouteBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BaselibActivityNetCheckTracerouteViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
        initViewModel()
        observeLiveData()
    }

    private fun initView() {
        binding.vTitle.setLeftListener(this)
        binding.btnTraceRoute.setOnClickListener(this)
    }

    private fun initViewModel() {
        mNetCheckTraceRouteViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(NetCheckTraceRouteViewModel::class.java)
    }

    private fun observeLiveData() {
        mNetCheckTraceRouteViewModel?.traceRouteResponse?.observe(this, Observer {
            // This is set before the null check, so a null emission also resets the busy flag and
            // re-enables starting a new run.
            mTraceRouteBean = it
            if (null != it) {
                binding.traceRouteContent.text = "${binding.traceRouteContent.text}${it.traceRouteResponse} \n\r"
                // Only an explicit false triggers logging. A null isTraceRoute does not.
                if (it.isTraceRoute == false) {
                    val aCollectLog =
                            AxxRouterManager.getInstance().getService(IAxxBiLogService::class.java)
                    // The lookup may yield null, in which case nothing is logged. The whole
                    // transcript is sent, with an empty string for a missing url.
                    aCollectLog?.collectPerformanceLog("10", it.url ?: "", "", binding.traceRouteContent.text.toString())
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
            R.id.btnTraceRoute -> {
                val host = binding.etTraceRoute.text.toString()

                // For example, the first tap finds null and starts a run. After an emission with
                // isTraceRoute true, the next tap shows the toast. After one with false, the next
                // tap starts again. A null isTraceRoute falls through to the toast.
                if (mTraceRouteBean == null) {
                    mNetCheckTraceRouteViewModel?.traceRoute(host)
                } else if (mTraceRouteBean?.isTraceRoute == false) {
                    mNetCheckTraceRouteViewModel?.traceRoute(host)
                } else {
                    ToastUtil.showToast("请稍等，正在traceRoute...")
                }
                // The keyboard is hidden whichever branch was taken, including when the toast is
                // shown.
                hideSoftInput(binding.etTraceRoute)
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
        try {
            val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        } catch (e: Exception) {
        }

    }
}
