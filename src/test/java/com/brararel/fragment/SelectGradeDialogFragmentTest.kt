package com.brararel.fragment

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.brararel.R
import com.brararel.SDK
import com.brararel.SDKConfig
import com.brararel.base.STBaseApplication
import com.brararel.base.STBaseConstants
import com.brararel.bean.GradeItemNewData
import com.brararel.view.AutoNewLineLayout
import androidx.appcompat.app.AppCompatActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app's own SDK headers: the signed-in token. */
private object GradeTestSdk : SDK() {
    override val apis: Iterable<String> = emptyList()
    override val headers: Map<String, String>
        get() = mapOf("token" to STBaseConstants.Token, "userId" to STBaseConstants.businessUserId)
}

@RunWith(RobolectricTestRunner::class)
class SelectGradeDialogFragmentTest {

    @After
    fun stopBackend() = BackendServer.stop()

    private fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
    }

    private fun tap(view: View) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun gradesComeFromTheBackendAndThePickedOneIsHandedBack() {
        val backend = BackendServer.start()
        val app = RuntimeEnvironment.getApplication() as STBaseApplication
        SDKConfig.with(app)
            .configApplicationId("com.renvitix.learning.market")
            .configOnTaskSwitchListener(app)
            .configBaseUrl("https://api.example/")
            .configBaseUrls(listOf("https://api.example/"))
            .configPassportBaseUrl("https://passport.example/")
            .registerSDK(GradeTestSdk)
            .initLib()
        val session = backend.state.issue("13800000001", "20001")
        SDKConfig.initInfo("1", "20001", "13800000001", "小明", null, "1", false, "", session.token, "1", true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var picked: GradeItemNewData? = null
        val dialog = SelectGradeDialogFragment.create(true, -1)
        dialog.setOnGradeInfoCallback { picked = it }
        dialog.showDialog(host)
        idleUntil { dialog.view?.let { v -> textViews(v).any { it.id == R.id.tvName } } == true }

        val chips = textViews(dialog.requireView()).filter { it.id == R.id.tvName }
        val first = chips.first()
        var chip: View = first
        while (chip.parent !is AutoNewLineLayout) chip = chip.parent as View
        chip.performClick()
        tap(dialog.requireView().findViewById(R.id.btnRight))

        assertNotNull(picked)
        assertEquals(first.text.toString(), picked!!.name)
    }
}
