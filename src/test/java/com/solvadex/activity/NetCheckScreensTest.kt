package com.solvadex.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.brararel.enterApp
import com.brararel.idleUntil
import com.brararel.signIn
import com.dalnora.log.GSLogUtil
import com.solvadex.databinding.BaselibActivityNetCheckPingViewBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NetCheckScreensTest {

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun mainScreenOpensPingScreenWhichShowsWhatPingSaysAndReportsIt() {
        val backend = BackendServer.start()
        enterApp()
        signIn(backend, studentId = "20001")
        val main = Robolectric.buildActivity(NetCheckMainActivity::class.java).setup().get()
        assertEquals("用户ID：20001", main.findViewById<TextView>(com.solvadex.R.id.tvUserId).text.toString())

        main.findViewById<View>(com.solvadex.R.id.tvPing).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(NetCheckPingActivity::class.java.name, next.component?.className)

        val ping = Robolectric.buildActivity(NetCheckPingActivity::class.java, next).setup().get()
        val binding = BaselibActivityNetCheckPingViewBinding.bind(ping.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        binding.etPing.setText("127.0.0.1")
        binding.btnPing.performClick()
        idleUntil { binding.pingContent.text.contains("结束ping") }
        // the JVM host has no /system/bin/ping: the screen says so between the start and the end of the run
        val lines = binding.pingContent.text.lines().map { it.trim() }.filter { it.isNotEmpty() }
        assertEquals("开始ping：127.0.0.1", lines.first())
        assertTrue(lines.toString(), lines[1].startsWith("ping失败："))
        assertEquals("结束ping：127.0.0.1", lines.last())
        // the finished run, as shown, is reported to the BI service as a performance log of type "10"
        val report = GSLogUtil.getLogs().last { it.content["performanceType"] == "10" }
        assertEquals("127.0.0.1", report.content["url"])
        assertTrue(report.content.toString(), report.content.values.any { it.toString().contains("ping失败") })
    }
}
