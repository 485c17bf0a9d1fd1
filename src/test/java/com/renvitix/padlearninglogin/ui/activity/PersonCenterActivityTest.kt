package com.renvitix.padlearninglogin.ui.activity

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import backend.BackendServer
import backend.Envelope
import com.brararel.Crashes
import com.brararel.enterApp
import com.brararel.idleUntil
import com.brararel.signIn
import com.renvitix.padlearninglogin.R
import com.renvitix.padlearninglogin.ui.fragment.PersonInfoFragment
import com.renvitix.padlearninglogin.ui.viewmodel.LoginViewModel
import com.soldador.baselib.net.base.ResultState
import com.soldador.hybridcontainer.base.AXXBaseWebFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PersonCenterActivityTest {

    @After
    fun stopBackend() = BackendServer.stop()

    @get:Rule
    val crashes = Crashes()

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
    fun personInfoOpensForAStudentWhoseEquitiesComeBackEmpty() {
        val backend = BackendServer.start()
        enterApp()
        signIn(backend, "13800000001", "20001")
        backend.gateway("fox/pad/student/equities") { _, _ -> Envelope.gateway(null) } // no equities: data null

        val person = open()
        val equities = ViewModelProvider(person)[LoginViewModel::class.java].personEquitiesInfoResult
        idleUntil { equities.value is ResultState.Success }

        crashes.assertNone()
        val info = person.supportFragmentManager.findFragmentByTag("PersonInfoFragment")!!.requireView()
        assertEquals(View.GONE, info.findViewById<View>(R.id.vipGroup).visibility)
    }
}
