package com.soldador.hybridcontainer.base

import com.soldador.hybridcontainer.HybridTestApp
import androidx.fragment.app.FragmentActivity
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.soldador.hybridcontainer.HybridUtil
import com.soldador.hybridcontainer.utils.GSModuleManager
import com.solvadex.utils.FileUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = HybridTestApp::class)
class AXXBaseWebFragmentTest {

    @Test
    fun embeddedPageLoadsOfflineAndHandsItsCloseToTheHost() {
        HybridUtil.init()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = AXXBaseWebFragment.instance("quiz.html", "foxy", "{\"showLoading\":false}")
        var closed = false
        fragment.setHybridContainerAdapter(object : AbsHybridContainerAdapter() {
            override fun onFinishContainer() {
                closed = true
            }
        })
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        assertEquals("file://" + FileUtil.getH5ResourceDir() + File.separator + "foxy" + File.separator + "quiz.html",
            shadowOf(fragment.webView).lastLoadedUrl)

        GSModuleManager.sInstanceMap[fragment.hybridInstanceId]!!.callMethod("hbdPage", "closePage", null, CallBackFunction { })
        ShadowLooper.idleMainLooper()
        assertTrue(closed)
    }
}
