package com.soldador.hybridcontainer.modules

import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.media.SoundPool
import android.webkit.WebView
import com.brararel.enterApp
import com.soldador.hybridcontainer.activity.AXXWebActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSoundPool

/** hbdSoundPool called by a page through the bridge: the sound it names is loaded from the app's assets and played. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], shadows = [AXXHbdSoundPoolModuleTest.AssetSoundPool::class])
class AXXHbdSoundPoolModuleTest {

    /** Robolectric's SoundPool loads only paths and resources: an asset load is kept under the asset's place in the package. */
    @Implements(SoundPool::class)
    class AssetSoundPool : ShadowSoundPool() {
        @Implementation
        protected fun load(afd: AssetFileDescriptor, priority: Int): Int {
            last = this
            return load(key(afd), priority)
        }

        companion object {
            var last: AssetSoundPool? = null
            fun key(afd: AssetFileDescriptor) = "asset@${afd.startOffset}+${afd.length}"
        }
    }

    private fun pageCalls(web: WebView, method: String, params: String) {
        val data = JSONObject().put("moduleName", "hbdSoundPool").put("methodName", method).put("params", params)
        val message = JSONObject().put("handlerName", "callObjC").put("callbackId", "cb_$method").put("data", data.toString())
        val endpoint = shadowOf(web).getJavascriptInterface("__bridgeNative")
        endpoint.javaClass.getMethod("send", String::class.java).apply { isAccessible = true }.invoke(endpoint, message.toString())
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun soundThePageNamesIsPlayedOnceLoadedAndLoopsWhenAsked() {
        enterApp()
        val intent = Intent().putExtra("pageName", "lesson.html").putExtra("packageTag", "foxy")
        val web = Robolectric.buildActivity(AXXWebActivity::class.java, intent).setup().get().webView!!

        pageCalls(web, "playSound", JSONObject().put("url", "voice_right.mp3").put("loop", true).toString())
        val asset = AssetSoundPool.key(RuntimeEnvironment.getApplication().assets.openFd("audio/voice_right.mp3"))
        val pool = AssetSoundPool.last!!
        assertEquals(false, pool.wasPathPlayed(asset))
        pool.notifyPathLoaded(asset, true) // the decoder finishes

        assertEquals(-1, pool.getPathPlaybacks(asset).single().loop)
    }
}
