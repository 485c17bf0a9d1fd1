package com.renvitix.padlearningmain.ui.fragment

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.brararel.event.EventShowCoinView
import com.brararel.idleUntil
import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.signedInBackend
import com.brararel.tap
import com.renvitix.padlearningmain.ui.activity.XDHomeActivity
import com.renvitix.padlearningmain.ui.activity.coin.CommonTipsDialog
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeDialogsTest {

    @After
    fun stopBackend() = BackendServer.stop()

    private fun home(): XDHomeActivity {
        val backend = signedInBackend()
        backend.state.student("20001")!!.endedGuides += "1"
        return Robolectric.buildActivity(XDHomeActivity::class.java).setup().get()
    }

    /** Home's activation: the code typed as the user types it, sent; the dialog's page once the backend answered. */
    private fun activate(home: XDHomeActivity, typed: String): View {
        home.findViewById<View>(R.id.activateGroup).tap()
        idleUntil { home.supportFragmentManager.fragments.any { it is ActivateVerifyDialogFragment && it.view != null } }
        val page = home.supportFragmentManager.fragments.last { it is ActivateVerifyDialogFragment }.requireView()
        val code = page.findViewById<EditText>(R.id.etCode)
        code.setText(typed)
        assertEquals(typed.uppercase().chunked(4).joinToString("-"), code.text.toString())
        page.findViewById<View>(R.id.btnSl).tap()
        idleUntil { page.findViewById<TextView>(R.id.titleTv).text.toString() != "" && page.findViewById<View>(R.id.etCode).visibility != View.VISIBLE }
        return page
    }

    private fun badges(home: XDHomeActivity): List<Int> = home.findViewById<ViewGroup>(R.id.vipsStatusCl).let { cl ->
        (0 until cl.childCount).map { shadowOf(cl.getChildAt(it).background).createdFromResId }
    }

    @Test
    fun activationRefusesACodeTheBackendDoesNotKnowAndATestsOwnCodeGrantsTheEquity() {
        val home = home()
        idleUntil { badges(home) == listOf(R.mipmap.foxmain_vip_no) }

        val refused = activate(home, "abcd1234efgh5678")
        assertEquals("激活失败", refused.findViewById<TextView>(R.id.titleTv).text.toString())
        assertEquals("激活码不存在", refused.findViewById<TextView>(R.id.warnTipTv).text.toString())
        // 去添加 hands the mini program's page to WeChat, which this tablet doesn't have
        assertEquals("去添加", refused.findViewById<TextView>(R.id.btnTv).text.toString())
        refused.findViewById<View>(R.id.btnSl).tap()
        idleUntil { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.brararel.R.id.tvContent)?.text?.toString() == "未安装微信，请扫码添加" }
        refused.findViewById<View>(R.id.closeCl).tap()

        BackendServer.backend!!.state.addActivationCode("ABCD1234EFGH5678", 365, "AI 伴学年卡", 1)
        val granted = activate(home, "abcd1234efgh5678")
        assertEquals("激活成功", granted.findViewById<TextView>(R.id.titleTv).text.toString())
        assertEquals("已激活AI 伴学年卡权益", granted.findViewById<TextView>(R.id.warnTipTv).text.toString())
        // closing the dialog checks the equity again: every subject and the guide
        granted.findViewById<View>(R.id.btnSl).tap()
        idleUntil { badges(home) == listOf(R.mipmap.foxmain_vip_all, R.mipmap.foxmain_vip_dy) }
    }

    @Test
    fun coinTipShowsTheAmountAndBackCannotCloseIt() {
        val home = home()
        val json = """{"shadow":true,"coins":[{"type":1,"coin":125,"coinChangeTextType":102},{"type":2,"coin":12,"answerNumber":5}]}"""
        EventBus.getDefault().post(EventShowCoinView(json))
        idleUntil { home.supportFragmentManager.fragments.any { it is CommonTipsDialog && it.view != null } }
        val dialog = home.supportFragmentManager.fragments.first { it is CommonTipsDialog } as CommonTipsDialog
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
