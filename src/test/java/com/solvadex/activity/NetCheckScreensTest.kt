package com.solvadex.activity

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.dalnora.log.GSLogUtil
import com.soldador.routerservice.AxxRouterManager
import com.solvadex.base.GSBaseConstants
import com.solvadex.databinding.BaselibActivityNetCheckPingViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class NetCheckScreensTest {

    @Test
    fun mainScreenOpensPingScreenWhichPingsAndReports() {
        AxxRouterManager.getInstance().initRouterManager(RuntimeEnvironment.getApplication())
        GSBaseConstants.userId = "u42"
        val main = Robolectric.buildActivity(NetCheckMainActivity::class.java).setup().get()
        val mainRoot = main.findViewById<android.view.View>(android.R.id.content)
        val userId = mainRoot.findViewById<android.widget.TextView>(com.solvadex.R.id.tvUserId)
        assertEquals("用户ID：u42", userId.text.toString())

        main.findViewById<android.view.View>(com.solvadex.R.id.tvPing).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(NetCheckPingActivity::class.java.name, next.component?.className)

        val ping = Robolectric.buildActivity(NetCheckPingActivity::class.java, next).setup().get()
        val binding = BaselibActivityNetCheckPingViewBinding.bind(ping.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
        binding.etPing.setText("127.0.0.1")
        binding.btnPing.performClick()
        val deadline = System.currentTimeMillis() + 20_000
        while (!binding.pingContent.text.contains("结束ping") && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val text = binding.pingContent.text.toString()
        assertTrue(text, text.contains("开始ping：127.0.0.1"))
        assertTrue(text, text.contains("结束ping：127.0.0.1"))
        // the finished ping is reported to the BI service as a performance log of type "10"
        val report = GSLogUtil.getLogs().last()
        assertEquals("10", report.content["performanceType"])
        assertEquals("127.0.0.1", report.content["url"])
    }
}
