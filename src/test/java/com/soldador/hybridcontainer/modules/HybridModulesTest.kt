package com.soldador.hybridcontainer.modules

import android.content.Intent
import android.net.Uri
import com.alibaba.fastjson.JSONObject
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.soldador.hybridcontainer.HybridUtil
import com.brararel.enterApp
import com.brararel.signIn
import backend.BackendServer
import org.junit.After
import com.soldador.hybridcontainer.activity.AXXImagePreviewActivity
import com.soldador.hybridcontainer.activity.AXXWebActivity
import com.soldador.hybridcontainer.utils.GSModuleManager
import com.soldador.hybridcontainer.utils.HybridInstance
import com.solvadex.base.event.EventBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import com.brararel.base.STBaseConstants
import com.dalnora.log.GSLogUtil
import com.renvitix.axxkibana.kibana.AXXKibanaLog
import com.renvitix.padlearninglogin.ui.activity.UserAgreementActivity
import com.soldador.baselib.util.SharedPreferenceUtil
import com.soldador.hybridcontainer.activity.AXXPicturePreviewDialog
import com.soldador.hybridcontainer.base.AXXBaseWebFragment
import org.robolectric.shadows.ShadowMediaPlayer
import android.widget.TextView
import com.soldador.hybridcontainer.R
import com.renvitix.keyboard.handwriting.LatexKeyboardView
import com.renvitix.keyboard.R as KR
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.renvitix.keyboard.view.KeyboardWebView
import com.callerex.gsl.gslcontract.GslLiveHostEventChannel
import com.soldador.hybridcontainer.album.AXXCameraActivity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore
import androidx.core.content.FileProvider

/**
 * A page's calls to each module group, dispatched the way the bridge does it (HybridInstance →
 * GSModuleManager → module) from a page open in AXXWebActivity.
 */
@RunWith(RobolectricTestRunner::class)
class HybridModulesTest {

    private lateinit var activity: AXXWebActivity
    private lateinit var instance: HybridInstance

    @Before
    fun openPage() {
        enterApp()
        val data = JSONObject().fluentPut("lessonId", "L7").toJSONString()
        activity = Robolectric.buildActivity(
            AXXWebActivity::class.java,
            Intent().putExtra("pageName", "lesson.html").putExtra("packageTag", "foxy").putExtra("data", Uri.encode(data))
        ).setup().get()
        instance = GSModuleManager.sInstanceMap[activity.hybridInstanceId]!!
    }

    @After
    fun stopBackend() = BackendServer.stop()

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
    fun pageGetsTheParamsOfTheOpenPageItNames() {
        val result = Robolectric.buildActivity(AXXWebActivity::class.java, Intent().putExtra("pageName", "result.html").putExtra("packageTag", "foxy")
            .putExtra("data", Uri.encode(JSONObject().fluentPut("score", 90).toJSONString()))).setup().get()
        val answers = mutableListOf<String?>()
        GSModuleManager.sInstanceMap[result.hybridInstanceId]!!.callMethod("hbdPage", "getParamsByPageName", "lesson.html", CallBackFunction { answers.add(it) })
        ShadowLooper.idleMainLooper()
        assertEquals("L7", JSONObject.parseObject(answers.single()).getString("lessonId"))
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
    fun recordingWithoutAWorkingSpeechEngineIsRefusedWithItsCode() {
        callAndWait("hbdAIChivoxEngine", "initAIEngine") // no licence: the engine is not made
        val start = callAndWait("hbdAIChivoxEngine", "recordStart", JSONObject().fluentPut("coreType", 8).fluentPut("refText", "apple").toJSONString())
        assertEquals(1002, JSONObject.parseObject(start).getIntValue("code"))
    }

    @Test
    fun pushPageOpensWebAndNativePagesThroughTheRouter() {
        call("hbdPage", "pushPage", JSONObject().fluentPut("url", "result.html").fluentPut("type", "2")
            .fluentPut("params", JSONObject().fluentPut("score", 90)).toJSONString())
        val web = shadowOf(activity.application).nextStartedActivity
        assertEquals(AXXWebActivity::class.java.name, web.component?.className)
        assertEquals("result.html", web.getStringExtra("pageName"))
        assertEquals(90, JSONObject.parseObject(Uri.decode(web.getStringExtra("data"))).getIntValue("score"))

        call("hbdPage", "pushPage", JSONObject().fluentPut("url", "/padlearinglogin/UserAgreementActivity").fluentPut("type", "1")
            .fluentPut("params", JSONObject().fluentPut("from", "lesson")).toJSONString())
        val native = shadowOf(activity.application).nextStartedActivity
        assertEquals(UserAgreementActivity::class.java.name, native.component?.className)
        assertEquals("lesson", native.getStringExtra("from"))
    }

    @Test
    fun localStorageKeepsWhatThePagePuts() {
        call("hbdLocalStorage", "putDataIntoLocalStorage", JSONObject().fluentPut("localStorageName", "h5Store")
            .fluentPut("localStorageKey", "level").fluentPut("localStorageValue", "four").toJSONString())
        assertEquals("four", SharedPreferenceUtil.getStringValueFromSP("h5Store", "level"))
    }

    @Test
    fun audioFromTheAppsAssetsReportsPreparedThenComplete() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(400, 0) }
        val answers = call("hbdAudio", "playAudio", JSONObject().fluentPut("type", 1)
            .fluentPut("url", "foxmain_guide_audio_1.mp3").fluentPut("loop", false).toJSONString())
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(listOf(1, 2), answers.map { JSONObject.parseObject(it).getIntValue("code") })
    }

    @Test
    fun pageReportsReachTheBiLogAndTheKibanaStore() {
        call("hbdStatistics", "business", JSONObject().fluentPut("businessType", "click").fluentPut("pageIdentifier", "lesson")
            .fluentPut("eventIdentifier", "submit_btn").fluentPut("data", JSONObject().fluentPut("score", 90)).toJSONString())
        assertTrue(GSLogUtil.getLogs().any { it.content["logType"] == "click" && it.content["pad"] == "lesson" && it.content["clickKey"] == "submit_btn" })

        call("hbdLogReport", "method", JSONObject().fluentPut("tag", "lesson").fluentPut("methodName", "answerSubmitted").toJSONString())
        call("hbdPerformance", "loadEventFinish", JSONObject().fluentPut("href", "lesson.html")
            .fluentPut("performance", JSONObject().fluentPut("fcp", 120)).fluentPut("apis", JSONObject()).toJSONString())
        val deadline = System.currentTimeMillis() + 10_000
        fun stored() = AXXKibanaLog.mmkv.allKeys().orEmpty().filter { it.startsWith("kibana-2-") }.flatMap { AXXKibanaLog.mmkv.decodeStringSet(it).orEmpty() }
        while (System.currentTimeMillis() < deadline && stored().none { it.contains("nativeWhiteTiming") }) Thread.sleep(100)
        assertTrue(stored().any { it.contains("answerSubmitted") })
        assertTrue(stored().any { it.contains("nativeWhiteTiming") && it.contains("fcp") })
    }

    @Test
    fun gptPanelPreloadsItsPageSlidesInWithTheUsersParamsOnceReadyAndHidesWhenItsPageCloses() {
        call("hbdUI", "preloadGPTHelper", "https://web.example/gpt/chat")
        val panel = activity.gptFragment as AXXBaseWebFragment
        val panelPage = GSModuleManager.sInstanceMap[panel.hybridInstanceId]!!
        val heard = mutableListOf<String?>()
        panelPage.callMethod("globalEvent", "addEventListener", "handGPTChatInitParams", CallBackFunction { heard.add(it) })
        panelPage.callMethod("hbdMultiWebview", "communicationReady", "{}", CallBackFunction { })
        ShadowLooper.idleMainLooper()

        call("hbdUI", "showGPTHelper", JSONObject().fluentPut("answerState", 1).fluentPut("aiAnswerVo", JSONObject()
            .fluentPut("aiAnswerUrl", "https://web.example/gpt/chat").fluentPut("topicId", "T1").fluentPut("lessonId", "L7")
            .fluentPut("questionId", "Q3")).toJSONString())

        assertTrue(activity.isShowGPTing)
        val params = JSONObject.parseObject(heard.single())
        assertEquals("Q3", params.getString("question_id"))
        assertEquals("chat_after_answer", params.getString("bot_type"))
        assertEquals(STBaseConstants.Token, params.getString("auth_token"))
        assertTrue(params.getBooleanValue("vertical"))

        panelPage.callMethod("hbdPage", "closePageByName", "https://web.example/gpt/chat", CallBackFunction { })
        ShadowLooper.idleMainLooper()
        assertFalse(activity.isShowGPTing)
    }

    @Test
    fun picturePreviewShowsTheChosenPictureOfTheList() {
        call("hbdPicture", "showPicturePreView", JSONObject().fluentPut("position", 1)
            .fluentPut("imgUrlList", listOf("https://img.example/1.png", "https://img.example/2.png", "https://img.example/3.png")).toJSONString())
        val preview = activity.supportFragmentManager.fragments.filterIsInstance<AXXPicturePreviewDialog>().single()
        assertEquals("2/3", preview.requireView().findViewById<TextView>(R.id.tvNum).text.toString())
    }

    /** The page sets up the keyboard (hbdKeyboard.setup); the keyboard's own page has loaded and calls [method] of window.axxKeyboard. */
    private fun keyboardPageCalls(method: String, vararg args: String) {
        val keyboardPage = shadowOf(activity.findViewById<KeyboardWebView>(R.id.keboardWebView)).getJavascriptInterface("axxKeyboard")
        keyboardPage.javaClass.declaredMethods.first { it.name == method }.apply { isAccessible = true }.invoke(keyboardPage, *args)
        ShadowLooper.idleMainLooper()
    }

    private fun keyboardSetUp(): KeyboardWebView {
        call("hbdKeyboard", "setup", JSONObject().fluentPut("kbTabs", listOf(1)).fluentPut("appName", "pad").toJSONString())
        keyboardPageCalls("onJsReady")
        return activity.findViewById(R.id.keboardWebView)
    }

    @Test
    fun keyboardAskedForByThePageSendsTheEnteredValueBack() {
        signIn(BackendServer.start()) // its LaTeX requests carry the student's ids
        val keyboard = keyboardSetUp()
        val answers = call("hbdKeyboard", "show", JSONObject().fluentPut("text", "12").fluentPut("subjectType", 2).toJSONString())
        assertTrue(shadowOf(keyboard).lastEvaluatedJavascript.contains("\"open\""))
        keyboardPageCalls("keyboardMessage", org.json.JSONObject().put("action", "dispatchNotice")
            .put("content", org.json.JSONObject().put("value", "x^2")).toString())
        assertTrue(answers.single()!!.contains("x^2"))
    }

    @Test
    fun latexPadAppearsOnTheKeyboardPagesRequestAndEnablesFinishAfterDrawing() {
        val keyboard = keyboardSetUp()
        keyboardPageCalls("keyboardMessage", org.json.JSONObject().put("action", "showKeyboard")
            .put("content", org.json.JSONObject().put("isLatex", true)).toString())

        val pad = activity.findViewById<ViewGroup>(android.R.id.content).findViewWithTag<LatexKeyboardView>("AxxKeyboardLatexView")
        assertTrue(pad.isShowing())
        val drawing = pad.findViewById<View>(KR.id.drawingView)
        val t = SystemClock.uptimeMillis()
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 40f, 30f, 0))
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 60f, 50f, 0))
        assertTrue(pad.findViewById<View>(KR.id.keybroad_symbol_finish).isEnabled)
        assertTrue(shadowOf(keyboard).lastEvaluatedJavascript.contains("onLatexEvent"))
    }

    @Test
    fun pageListeningToFlutterEventsHearsTheLiveClassPause() {
        val heard = call("hbdFlutterGlobalEvent", "addEventListener", "needCloseFromNa")
        // the live class's event, through the host App registered (GslLiveHostAdapterImpl)
        assertTrue(GslLiveHostEventChannel.dispatch("livePauseMessage", "{}"))
        ShadowLooper.idleMainLooper()
        assertEquals(1, heard.size)
    }

    @Test
    fun takePhotoHandsTheCameraPictureToThePage() {
        val answers = call("hbdPicture", "takeJzxPhoto")
        val cameraPage = shadowOf(activity).nextStartedActivityForResult
        val camera = Robolectric.buildActivity(AXXCameraActivity::class.java, cameraPage.intent).setup().get()
        val capture = shadowOf(camera).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        val shot = java.io.File(camera.filesDir, output.path!!.removePrefix("/update_internal/")) // files-path of the file provider
        shot.outputStream().use { // as the camera app writes its photo through that URI
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        shadowOf(camera).receiveResult(capture.intent, android.app.Activity.RESULT_OK, null)
        assertTrue(camera.isFinishing)

        shadowOf(activity).receiveResult(cameraPage.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        val photo = java.io.File(Uri.parse(answers.single()).path!!)
        assertEquals(4, BitmapFactory.decodeFile(photo.path).width)
    }

    /** FileProvider reads its roots once per JVM, from the files dir of the first test that shares a file. */
    private fun forgetFileProviderRoots() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    @Test
    fun photoTakenWhileTheCameraScreenWasRebuiltStillReachesThePage() {
        forgetFileProviderRoots()
        try {
            val answers = call("hbdPicture", "takeJzxPhoto")
            val cameraPage = shadowOf(activity).nextStartedActivityForResult
            val camera = Robolectric.buildActivity(AXXCameraActivity::class.java, cameraPage.intent).setup()
            val capture = shadowOf(camera.get()).nextStartedActivityForResult
            val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            java.io.File(camera.get().filesDir, output.path!!.removePrefix("/update_internal/")).outputStream().use {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            camera.recreate() // the system rebuilt the screen from its saved state while the camera app was open
            shadowOf(camera.get()).receiveResult(capture.intent, android.app.Activity.RESULT_OK, null)

            shadowOf(activity).receiveResult(cameraPage.intent, shadowOf(camera.get()).resultCode, shadowOf(camera.get()).resultIntent)
            assertEquals(4, BitmapFactory.decodeFile(Uri.parse(answers.single()).path!!).width)
        } finally {
            forgetFileProviderRoots() // for the next test that shares a file
        }
    }
}
