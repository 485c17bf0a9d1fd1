package com.soldador.hybridcontainer.modules

import com.soldador.hybridcontainer.HybridTestApp
import android.content.Intent
import android.net.Uri
import com.alibaba.fastjson.JSONObject
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.soldador.hybridcontainer.HybridUtil
import com.soldador.hybridcontainer.activity.AXXImagePreviewActivity
import com.soldador.hybridcontainer.activity.AXXWebActivity
import com.soldador.hybridcontainer.utils.GSModuleManager
import com.soldador.hybridcontainer.utils.HybridInstance
import com.solvadex.base.event.EventBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * A page's calls to each module group, dispatched the way the bridge does it (HybridInstance →
 * GSModuleManager → module) from a page open in AXXWebActivity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = HybridTestApp::class)
class HybridModulesTest {

    private lateinit var activity: AXXWebActivity
    private lateinit var instance: HybridInstance

    @Before
    fun openPage() {
        HybridUtil.init()
        val data = JSONObject().fluentPut("lessonId", "L7").toJSONString()
        activity = Robolectric.buildActivity(
            AXXWebActivity::class.java,
            Intent().putExtra("pageName", "lesson.html").putExtra("packageTag", "foxy").putExtra("data", Uri.encode(data))
        ).setup().get()
        instance = GSModuleManager.sInstanceMap[activity.hybridInstanceId]!!
    }

    private fun call(module: String, method: String, params: String? = null): List<String?> {
        val answers = mutableListOf<String?>()
        instance.callMethod(module, method, params, CallBackFunction { answers.add(it) })
        ShadowLooper.idleMainLooper()
        return answers
    }

    /** For modules that answer from their worker thread. */
    private fun callAndWait(module: String, method: String, params: String? = null): String? {
        val answers = java.util.Collections.synchronizedList(mutableListOf<String?>())
        instance.callMethod(module, method, params, CallBackFunction { answers.add(it) })
        repeat(50) {
            ShadowLooper.idleMainLooper()
            if (answers.isNotEmpty()) return answers[0]
            Thread.sleep(100)
        }
        throw AssertionError("no answer from $module.$method")
    }

    @Test
    fun pageGetsItsParams() {
        val params = JSONObject.parseObject(call("hbdPage", "getCurrentParams").single())
        assertEquals("L7", params.getString("lessonId"))
        assertTrue(params.containsKey("userId"))
    }

    @Test
    fun closePageWithoutNameClosesTheCallingPage() {
        call("hbdPage", "closePage")
        assertTrue(activity.isFinishing)
    }

    class Receiver {
        val events = mutableListOf<EventBean>()
        @Subscribe
        fun on(event: EventBean) { events.add(event) }
    }

    @Test
    fun eventBusMessagesGoToNativeAndBackToPageListeners() {
        val receiver = Receiver()
        EventBus.getDefault().register(receiver)
        try {
            call("hbdEventBus", "sendMessage", JSONObject().fluentPut("what", 301).fluentPut("params", JSONObject().fluentPut("a", 1)).toJSONString())
        } finally {
            EventBus.getDefault().unregister(receiver)
        }
        val sent = receiver.events.single { it.what == 301 }
        assertEquals("h5", (sent.obj as JSONObject).getString("from"))

        val heard = mutableListOf<String?>()
        instance.callMethod("globalEvent", "addEventListener", "302", CallBackFunction { heard.add(it) })
        call("hbdEventBus", "sendMessageToH5", JSONObject().fluentPut("what", 302).fluentPut("params", JSONObject().fluentPut("b", 2)).toJSONString())
        assertEquals(2, JSONObject.parseObject(heard.single()).getIntValue("b"))
    }

    @Test
    fun runtimeStoresAndReadsValuesForThePage() {
        call("hbdRuntime", "putStringToSP", JSONObject().fluentPut("key", "grade").fluentPut("value", "3").toJSONString())
        assertEquals("3", call("hbdRuntime", "getStringFromSP", JSONObject().fluentPut("key", "grade").toJSONString()).single())
    }

    @Test
    fun userModuleHandsOverTheUserSetByTheApp() {
        HybridUtil.updateUser(JSONObject().fluentPut("name", "Mia"))
        assertEquals("Mia", JSONObject.parseObject(call("hbdUser", "getUserInfo").single()).getString("name"))
    }

    @Test
    fun multiWebviewAnswersPageParams() {
        val answer = org.json.JSONObject(call("hbdMultiWebview", "communicationReady", "{}").single()!!)
        assertEquals(1, answer.getInt("status"))
        assertEquals("L7", answer.getJSONObject("pageParams").getString("lessonId"))
    }

    @Test
    fun uiShowsToastAndPictureOpensPreview() {
        call("hbdUI", "showToast", org.json.JSONObject().put("message", "well done").toString())
        assertEquals("well done", ShadowToast.getTextOfLatestToast())

        call("hbdPicture", "showBigPicture", JSONObject().fluentPut("imgUrl", "https://img.example/a.png").toJSONString())
        val preview = shadowOf(activity.application).nextStartedActivity
        assertEquals(AXXImagePreviewActivity::class.java.name, preview.component?.className)
    }

    @Test
    fun speechEngineReportsWhyItCannotStartAndRefusesToRecord() {
        val init = JSONObject.parseObject(callAndWait("hbdAIChivoxEngine", "initAIEngine"))
        assertNotEquals(1, init.getIntValue("code"))
        val start = callAndWait("hbdAIChivoxEngine", "recordStart", JSONObject().fluentPut("coreType", 8).fluentPut("refText", "apple").toJSONString())
        assertEquals(1002, JSONObject.parseObject(start).getIntValue("code"))
    }
}
