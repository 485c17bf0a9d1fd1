package com.renvitix.padlearningmain.ui.fragment

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import backend.BackendServer
import com.brararel.idleUntil
import com.renvitix.padlearninglogin.PadTestApp
import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.signedInBackend
import com.renvitix.padlearningmain.tap
import com.renvitix.padlearningmain.ui.activity.coin.CommonTipsDialog
import android.widget.EditText
import android.view.ViewGroup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PadTestApp::class)
class HomeDialogsTest {

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun activationCodeIsGroupedAsTypedAndGrantsTheEquityOnce() {
        val backend = signedInBackend()
        val student = backend.state.accounts["13800000001"]!!.students.first { it.userId == "20001" }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        val dialog = ActivateVerifyDialogFragment.create()
        dialog.showDialog(host)
        idleUntil { dialog.view != null }
        val page = dialog.requireView()
        val code = page.findViewById<EditText>(R.id.etCode)
        code.setText("abcd1234efgh5678")
        assertEquals("ABCD-1234-EFGH-5678", code.text.toString())
        page.findViewById<View>(R.id.btnSl).tap()
        idleUntil { page.findViewById<TextView>(R.id.titleTv).text.toString() == "激活成功" }
        assertEquals("已激活AI 伴学年卡权益", page.findViewById<TextView>(R.id.warnTipTv).text.toString())
        assertEquals(listOf("ABCD1234EFGH5678"), student.activatedCodes.toList())

        // the same code a second time: refused, and the dialog offers the service QR instead
        val again = ActivateVerifyDialogFragment.create()
        again.showDialog(host)
        idleUntil { again.view != null }
        again.requireView().findViewById<EditText>(R.id.etCode).setText("ABCD1234EFGH5678")
        again.requireView().findViewById<View>(R.id.btnSl).tap()
        idleUntil { again.requireView().findViewById<TextView>(R.id.titleTv).text.toString() == "激活失败" }
        assertEquals("激活码已被使用", again.requireView().findViewById<TextView>(R.id.warnTipTv).text.toString())
        assertEquals("去添加", again.requireView().findViewById<TextView>(R.id.btnTv).text.toString())
    }

    @Test
    fun coinTipShowsTheAmountAndBackCannotCloseIt() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val json = """{"shadow":true,"coins":[{"type":1,"coin":125,"coinChangeTextType":102},{"type":2,"coin":12,"answerNumber":5}]}"""
        val dialog = CommonTipsDialog.newInstance(json)
        dialog.showDialog(host)
        idleUntil { dialog.view != null }
        val page = dialog.requireView()
        // the first tip: a text image and 125 gold, one image per digit
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ivText).visibility)
        assertEquals(3, page.findViewById<ViewGroup>(R.id.goldNumberGroup).childCount)

        dialog.dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        dialog.dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.dialog!!.isShowing)
    }
}
