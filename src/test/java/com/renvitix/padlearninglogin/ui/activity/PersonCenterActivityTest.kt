package com.renvitix.padlearninglogin.ui.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.renvitix.padlearninglogin.R
import com.renvitix.padlearninglogin.ui.fragment.PersonInfoFragment
import com.soldador.hybridcontainer.base.AXXBaseWebFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.renvitix.padlearninglogin.PadTestApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = PadTestApp::class)
class PersonCenterActivityTest {

    private fun open(selectTabId: Int? = null): PersonCenterActivity {
        val intent = Intent()
        selectTabId?.let { intent.putExtra("selectTabId", it) }
        val activity = Robolectric.buildActivity(PersonCenterActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun opensOnPersonInfoOrOnTheGoldPageWhenAskedFor() {
        val info = open()
        assertTrue(info.supportFragmentManager.findFragmentByTag("PersonInfoFragment") is PersonInfoFragment)

        val gold = open(selectTabId = 1)
        assertTrue(gold.supportFragmentManager.findFragmentByTag("https://web.example/hybrid-web/myGold") is AXXBaseWebFragment)
    }

    @Test
    fun newAccountOpensTheEditorInCreateMode() {
        val person = open()
        val info = person.supportFragmentManager.findFragmentByTag("PersonInfoFragment")!!
        // One account (the default) means the account entry creates a new one.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the click debouncer counts from boot
        info.requireView().findViewById<View>(R.id.accountGroup).performClick()
        val editorIntent = shadowOf(person).nextStartedActivity
        assertEquals(EditPersonInfoActivity::class.java.name, editorIntent.component?.className)

        val editor = Robolectric.buildActivity(EditPersonInfoActivity::class.java, editorIntent).setup().get()
        assertEquals("新建账号", editor.findViewById<TextView>(R.id.titleTv).text.toString())
        assertEquals("新建", editor.findViewById<TextView>(R.id.submitTv).text.toString())
    }
}
