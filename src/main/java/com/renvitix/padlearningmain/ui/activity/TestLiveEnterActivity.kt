package com.renvitix.padlearningmain.ui.activity

import android.os.Bundle
import com.callerex.gsl.common.utils.GslCommonUtils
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
 * the typed app id, room, live id and user go into LiveParams, signed with the typed app secret, and GsLiveManager
 * starts the room on the typed SDK host (a blank host keeps the SDK's own) and whiteboard host (the SDK's signal URL).
 * The typed version has no member in LiveParams or the SDK to go to.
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
            // the entry's signature, as the room login checks it: the SDK's digest of the fields and the app's secret
            random = GslCommonUtils.getStrRandom(16)
            expire = System.currentTimeMillis() / 1000 + 4 * 3600
            tokenExpire = expire.toString()
            sign = GslCommonUtils.getMD5(listOf(appId, roomId, userId, random, expire, binding.etSecret.text.toString().trim()).joinToString("-"))
        }
        GsLiveManager.getInstance().init(STBaseApplication.getApplication(), appId)
        // as GslSDK.init and initConfig's own host do, a blank host leaves the SDK on the host it has
        binding.etSdkHost.text.toString().trim().takeIf { it.isNotEmpty() }
            ?.let { GsLiveManager.getInstance().initConfig(it, AliHttpDnsManager.getInstance()) }
        binding.etWhiteBoardHost.text.toString().trim().takeIf { it.isNotEmpty() }?.let { GsLiveManager.getInstance().setSignalUrl(it) }
        GsLiveManager.getInstance().start(this, params)
    }

    override fun pageCnName(): String = "测试进入直播"
}
