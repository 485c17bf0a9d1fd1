package com.brararel.update

import android.content.Intent
import android.os.Environment
import backend.BackendServer
import com.brararel.enterApp
import com.brararel.idleUntil
import com.soldador.hybridcontainer.activity.AXXWebActivity
import com.solvadex.utils.FileUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UpdateResUtilTest {
    private val backend = BackendServer.start()

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun pageAskingForAnUpdateGetsTheNewerH5PackageUnpackedForItsContainer() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        enterApp()
        val intent = Intent().putExtra("pageName", "index.html").putExtra("packageTag", "foxy")
        val activity = Robolectric.buildActivity(AXXWebActivity::class.java, intent).setup().get()
        val page = File(FileUtil.getH5ResourceDir(), "foxy/index.html")
        assertFalse(page.exists())

        // the page's script: axxBridge.checkUpdate(true)
        val bridge = shadowOf(activity.webView!!).getJavascriptInterface("axxBridge")
        bridge.javaClass.getMethod("checkUpdate", Boolean::class.javaPrimitiveType).apply { isAccessible = true }.invoke(bridge, true)
        idleUntil { page.exists() && !UpdateResUtil.getInstance().isNetUpdating() }

        assertTrue(page.readText().contains("1.0.1"))
        assertEquals("1.0.1", UpdateResUtil.getInstance().getResVersionNum("prod-foxy"))
    }
}
