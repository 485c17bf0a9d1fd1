package com.renvitix.padlearningmain.ui.activity

import android.content.Intent
import backend.BackendServer
import com.brararel.idleUntil
import com.renvitix.flutter.core.FlutterCore
import com.renvitix.flutter.core.FlutterCoreFragment
import com.renvitix.padlearningmain.signedInBackend
import com.brararel.tap
import com.soldador.hybridcontainer.HybridFlutterUtil
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class HomeWorkActivityTest {

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun lessonsHomeworkOpensTheFlutterHomeworkPageWhichGetsTheBackGesture() {
        signedInBackend()
        val app = RuntimeEnvironment.getApplication()
        val plan = Robolectric.buildActivity(LeadStudyPlanDetailActivity::class.java, Intent().putExtra("classId", "8001")).setup().get()
        idleUntil { plan.binding.lessonNameTv.text.toString() == "数一数" }

        plan.binding.workStatusSl.tap()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(HomeWorkActivity::class.java.name, opened.component?.className)
        val homework = Robolectric.buildActivity(HomeWorkActivity::class.java, opened).setup().get()
        val page = homework.supportFragmentManager.fragments.filterIsInstance<FlutterCoreFragment>().single()
        assertEquals("/homeWorkPage", page.requireArguments().getString("url"))
        val params = page.requireArguments().getSerializable("url_param") as Map<*, *>
        assertEquals("9001", params["lessonId"].toString()) // the lesson's aiLessonId
        assertEquals("1", params["axgLessonId"].toString())
        assertEquals("7001", params["classTypeId"].toString())

        // The page's Dart side listens for the back gesture through the engine's channel.
        val toNative = MethodCall("sendEventToNative", mapOf("name" to "callAXXFlutter", "arguments" to mapOf(
            "moduleName" to "hbdFlutterGlobalEvent", "methodName" to "addEventListener", "callbackId" to "homework-back", "params" to "gestureCallback")))
        FlutterCore.getOrCreateEngine(app).dartExecutor.dispatchFromDart(FlutterCore.CHANNEL_NAME, toNative, object : MethodChannel.Result {
            override fun success(result: Any?) {}
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}
            override fun notImplemented() {}
        })
        ShadowLooper.idleMainLooper()
        assertTrue("homework-back" in HybridFlutterUtil.callbackIds)

        homework.onBackPressed()
        assertFalse("homework-back" in HybridFlutterUtil.callbackIds) // answered: sent on to Flutter
        assertFalse(homework.isFinishing) // the page decides whether to close
    }

    @Test
    fun thePageClosingItsOwnContainerByIdHandsItsResultBack() {
        signedInBackend()
        val app = RuntimeEnvironment.getApplication()
        val opened = Intent(app, HomeWorkActivity::class.java).putExtra("pageName", "/homeWorkPage")
        val homework = Robolectric.buildActivity(HomeWorkActivity::class.java, opened).setup().get()
        val page = homework.supportFragmentManager.fragments.filterIsInstance<FlutterCoreFragment>().single()

        val close = MethodCall("closePage", mapOf("containerId" to page.uniqueId, "result" to mapOf("score" to 90)))
        FlutterCore.getOrCreateEngine(app).dartExecutor.dispatchFromDart(FlutterCore.CHANNEL_NAME, close, object : MethodChannel.Result {
            override fun success(result: Any?) {}
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}
            override fun notImplemented() {}
        })
        assertTrue(homework.isFinishing)
        val handed = shadowOf(homework).resultIntent?.getSerializableExtra(FlutterCore.EXTRA_RESULT) as? Map<*, *>
        assertEquals(90, handed?.get("score"))
    }
}
