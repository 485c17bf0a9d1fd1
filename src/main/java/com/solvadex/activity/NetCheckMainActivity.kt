/*
 * Entry screen of the network check tools. It shows the device id and user id from GSBaseConstants
 * and starts one tool screen per button. Quick check opens NetCheckQuickActivity with a one-host
 * JSON array under "domains". Domain comparison opens NetCheckAgainstActivity, where any listed
 * host can be sent the same way.
 */
package com.solvadex.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSON
import com.solvadex.R
import com.solvadex.base.GSBaseActivity
import com.solvadex.base.GSBaseConstants
import com.solvadex.databinding.BaselibActivityNetCheckMainViewBinding
import com.solvadex.utils.StatusBarUtil

/**
 * 网络检测主界面
 */
class NetCheckMainActivity : GSBaseActivity(), View.OnClickListener {
    private lateinit var binding: BaselibActivityNetCheckMainViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BaselibActivityNetCheckMainViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
    }

    private fun initView() {
        binding.vTitle.setLeftListener(this)
        binding.tvPing.setOnClickListener(this)
        binding.tvTelnet.setOnClickListener(this)
        binding.tvTraceRoute.setOnClickListener(this)
        binding.tvQuickNetCheck.setOnClickListener(this)
        binding.tvDirectNetCheck.setOnClickListener(this)

        // Read once when the screen is built; the labels are not refreshed if GSBaseConstants
        // changes later.
        binding.tvDeviceNum.text = "设备号：" + GSBaseConstants.deviceInfoBean.deviceId
        binding.tvUserId.text = "用户ID：" + GSBaseConstants.userId
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llTitleLeft -> finish()
            R.id.tvPing -> {
                startActivity(Intent(this, NetCheckPingActivity::class.java))
            }

            R.id.tvTelnet -> {
                startActivity(Intent(this, NetCheckTelnetActivity::class.java))
            }

            R.id.tvTraceRoute -> {
                startActivity(Intent(this, NetCheckTraceRouteActivity::class.java))
            }

            R.id.tvQuickNetCheck -> {//快速网络
                val intent = Intent(this, NetCheckQuickActivity::class.java)
                // Even a single host is sent as a JSON array, e.g. ["c.edu-app.example"], matching
                // what NetCheckAgainstActivity sends.
                intent.putExtra("domains", JSON.toJSONString(listOf("c.edu-app.example")))
                startActivity(intent)
            }

            R.id.tvDirectNetCheck -> {//域名对比
                startActivity(Intent(this, NetCheckAgainstActivity::class.java))
            }

            else -> {}
        }
    }

    /**
     * Uses a light gray status bar; setLightMode is called after it to switch the status bar icons
     * to the light-mode style.
     */
    override fun setStatusBar() {
        setStatusBar(Color.parseColor("#E0E0E0"), 0)
        StatusBarUtil.setLightMode(this)
    }

    /**
     * Empty override: this screen ignores the base class's update check and kick-out hooks.
     */
    override fun checkUpdate() {

    }

    override fun kickOut(message: String) {

    }
}
