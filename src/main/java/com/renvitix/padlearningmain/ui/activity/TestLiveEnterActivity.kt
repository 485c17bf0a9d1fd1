package com.renvitix.padlearningmain.ui.activity

import android.os.Bundle
import com.callerex.gsl.gslsaascore.GsLiveManager
import com.callerex.gsl.gslsaascore.router.LiveParams
import com.renvitix.padlearningmain.databinding.FoxmainActivityTestLiveEnterBinding
import com.soldador.baselib.util.ext.click
import com.brararel.base.BaseActivity
import com.brararel.base.STBaseApplication
import com.brararel.base.STBaseConstants
import com.brararel.net.AliHttpDnsManager
import com.brararel.util.showToastBySys

/**
 * Test screen for entering a live room by hand (opened from the home header's live button):
 * the typed app id, room, live id and user go into LiveParams and GsLiveManager starts the room.
 */
class TestLiveEnterActivity : BaseActivity() {
    private lateinit var binding: FoxmainActivityTestLiveEnterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FoxmainActivityTestLiveEnterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvEnvironment.text = if (STBaseConstants.isDebug) "测试环境" else "正式环境"
        binding.etUserId.setText(STBaseConstants.userId ?: "")
        binding.etNickName.setText(STBaseConstants.getUserName() ?: "")
        binding.ivUserRefresh.click {
            binding.etUserId.setText((System.currentTimeMillis() % 100000000).toString())
        }
        binding.ivLiveClear.click { binding.etLiveId.setText("") }
        binding.btnStart.click { enterLive() }
    }

    private fun enterLive() {
        val appId = binding.etAppId.text.toString().trim()
        val roomId = binding.etRoomId.text.toString().trim()
        if (appId.isEmpty() || roomId.isEmpty()) {
            showToastBySys("请输入appId和房间号")
            return
        }
        val params = LiveParams().apply {
            this.appId = appId
            this.roomId = roomId
            liveId = binding.etLiveId.text.toString().trim()
            userId = binding.etUserId.text.toString().trim()
            businessUserId = STBaseConstants.businessUserId
            userName = binding.etNickName.text.toString().trim()
            subGroupId = binding.etSubGroupId.text.toString().trim()
            role = "student"
            token = STBaseConstants.Token
        }
        GsLiveManager.getInstance().init(STBaseApplication.getApplication(), appId)
        GsLiveManager.getInstance().initConfig(binding.etSdkHost.text.toString().trim(), AliHttpDnsManager.getInstance())
        GsLiveManager.getInstance().start(this, params)
    }

    override fun pageCnName(): String = "测试进入直播"
}
