/*
 * Shows a settings panel whose entries each open a system Settings screen or an app activity.
 * onViewCreated styles the tips icon, keeps the host as LoginActivity and wires every listener.
 * onResume refreshes the WLAN label each time the fragment comes back to the foreground. The tips
 * icon counts taps and opens the general Settings screen on the tenth tap, then resets the count.
 */
package com.renvitix.padlearninglogin.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvitix.padlearninglogin.LoginActivity
import com.renvitix.padlearninglogin.databinding.PadlearingloginActivitySettingBinding
import com.renvitix.padlearninglogin.ui.activity.HelpActivity
import com.renvitix.padlearninglogin.ui.activity.ScreenTestActivity
import com.soldador.baselib.util.NetworkUtil
import com.soldador.baselib.util.ext.click
import com.brararel.base.STBaseFragment
import com.brararel.util.strokeWidth

/**
 * @describe:系统设置Fragment
 */
class SystemSettingFragment : STBaseFragment() {
    private lateinit var binding: PadlearingloginActivitySettingBinding

    /**
     * Lives as long as the fragment instance and is reset only after Settings is launched.
     */
    private var mTipsClickCount = 0

    private var mActivity: LoginActivity? = null

    companion object {
        fun newInstance() =
            SystemSettingFragment().apply {

            }
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = PadlearingloginActivitySettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tipsIv.strokeWidth(1f)
        // The cast throws if the host is not LoginActivity. The reference is kept so the update
        // entry can call requestIsUpdate.
        mActivity = activity as LoginActivity
        initSettingListener()
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on every resume, so the label picks up changes made in the WLAN settings
        // screen opened from this panel.
        binding.padWifiConnectedTv.text =
            if (NetworkUtil.isConnected()) "WLAN 已连接" else "WLAN 未连接"
    }

    /**
     * 开发者调试按钮，点击10次启动系统设置
     */
    private fun goDevSetting() {
        // Called after each increment: with the count at 9, the tenth tap makes it 10, launches
        // Settings and resets it to 0.
        if (mTipsClickCount >= 10) {
            startActivity(Intent(Settings.ACTION_SETTINGS))
            mTipsClickCount = 0
        }
    }

    private fun initSettingListener() {
        binding.tipsIv.setOnClickListener {
            mTipsClickCount++
            goDevSetting()
        }
        //WiFi设置
        binding.wifiContainerCl?.click {
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        }
        //显示设置
        binding.padLauncherSetDisplay?.click {
            val intent = Intent(Settings.ACTION_DISPLAY_SETTINGS)
            startActivity(intent)
        }
        //声音设置
        binding.padLauncherSetVoice?.click {
            val intent = Intent(Settings.ACTION_SOUND_SETTINGS)
            startActivity(intent)
        }
        //系统信息
        binding.padLauncherCheckSystem?.click {
            startActivity(Intent(Settings.ACTION_DEVICE_INFO_SETTINGS))
        }
        //屏幕触摸测试（长按系统信息）
        binding.padLauncherCheckSystem.setOnLongClickListener {
            startActivity(Intent(mContext, ScreenTestActivity::class.java))
            true
        }
        //帮助文档
        binding.padLauncherHelpDocument?.click {
            startActivity(Intent(mContext, HelpActivity::class.java))
        }
        //检查更新
        binding.padLauncherUpdate?.click {
            mActivity?.requestIsUpdate(false)
        }

        //蓝牙设置
        binding.padLauncherBluetooth?.click {
            startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
        }
    }
}
