/*
 * Shows an account-cancellation screen whose confirm button starts disabled and is enabled by a
 * main-thread coroutine once its countdown ends. Pressing the button opens a warning dialog, and
 * only its right-hand button carries out the cancellation: it logs the action, shows a toast,
 * opens the login route, clears the login state and finishes every collected activity. The
 * countdown job is kept in a field so onDestroy can cancel it.
 */
package com.renvitix.padlearninglogin.ui.activity

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.padlearninglogin.databinding.ActivityUserCloseAccountLayoutBinding
import com.soldador.baselib.util.ext.click
import com.soldador.routerservice.AxxRouterManager
import com.solvadex.utils.ActivityCollector
import com.brararel.SDKConfig
import com.brararel.base.BaseActivity
import com.brararel.util.WarnDialog
import com.brararel.util.animaClick
import com.brararel.util.showToastBySys
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UserCloseAccountActivity : BaseActivity() {
    private lateinit var binding: ActivityUserCloseAccountLayoutBinding
    private var countdownJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserCloseAccountLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        // The button is disabled first so it cannot be pressed before the countdown below enables
        // it.
        binding.btnSl.isEnabled = false
        binding.backIv.animaClick { finish() }
        binding.btnSl.click {
            WarnDialog.create()
                .setTitle("确认注销")
                .setBtnLeftText("取消")
                .setBtnRightText("确认注销")
                .setBtnRightColor(Color.parseColor("#FF7C6F"))
                .setContent("您确认要注销该账号吗？")
                .setBtnActionListener {
                    // The left button, or any other button type, does nothing here, so the account
                    // stays logged in.
                    if (it == WarnDialog.ButtonType.RIGHT) {
                        ReportLog.method(TAG, "exitLogin", "注销退出登录")
                        showToastBySys("注销成功")
                        AxxRouterManager.getInstance().build("/padlearinglogin/LoginActivity")
                            .navigation()
                        SDKConfig.exitLogin()
                        ActivityCollector.getInstance().finishAllActivity()
                    }
                }.showDialog(this)
        }
        // The confirm button stays disabled until a 3-second countdown has finished
        countdownJob = CoroutineScope(Dispatchers.Main).launch {
            // The label reads (3), then (2), then (1), each for one second. When countdown reaches
            // 0 the loop ends and the plain label is shown after about three seconds.
            var countdown = 3
            while (countdown > 0) {
                binding.confimTv.text = "我已确认风险，申请注销(${countdown})"
                delay(1000)
                countdown--
            }
            binding.confimTv.text = "我已确认风险，申请注销"
            binding.btnSl.isEnabled = true
            binding.btnSl.setLayoutBackground(Color.parseColor("#3C91FF"))
        }
    }
    /**
     * Returns true when the package manager finds the package and false only on
     * NameNotFoundException. Any other exception propagates to the caller.
     */
    fun Context.isAppInstalled(packageName: String): Boolean {
        return try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    override fun onDestroy() {
        // CoroutineScope(Dispatchers.Main) is not bound to the activity lifecycle, so without this
        // cancel the loop would keep writing to the views after destruction.
        countdownJob?.cancel()
        super.onDestroy()
    }
}
