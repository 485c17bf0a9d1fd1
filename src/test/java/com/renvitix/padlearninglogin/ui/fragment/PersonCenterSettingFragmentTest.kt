package com.renvitix.padlearninglogin.ui.fragment

import android.view.View
import backend.BackendServer
import com.brararel.base.STBaseConstants
import com.brararel.enterApp
import com.brararel.idleUntil
import com.brararel.signIn
import com.brararel.tap
import com.brararel.util.WarnDialog
import com.renvitix.padlearninglogin.LoginActivity
import com.renvitix.padlearninglogin.R
import com.renvitix.padlearninglogin.ui.activity.PersonCenterActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/** The person centre's clear-cache setting and the info tab's log out. */
@RunWith(RobolectricTestRunner::class)
class PersonCenterSettingFragmentTest {
    private val backend = BackendServer.start()

    @After
    fun stopBackend() = BackendServer.stop()


    private fun PersonCenterActivity.confirm() {
        val dialog = supportFragmentManager.fragments.filterIsInstance<WarnDialog>().last()
        dialog.requireView().findViewById<View>(com.brararel.R.id.btnRight).tap()
    }

    @Test
    fun clearingTheCacheEmptiesItAndLoggingOutReturnsToLogin() {
        val app = enterApp()
        signIn(backend, "13800000001", "20001")
        val cached = File(app.cacheDir, "lesson-video.part").apply { writeBytes(ByteArray(4096)) }
        val person = Robolectric.buildActivity(PersonCenterActivity::class.java).setup().get()

        person.findViewById<View>(R.id.setting_rb).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // clicks are debounced
        val settings = person.supportFragmentManager.findFragmentByTag("PersonCenterSettingFragment")!!.requireView()
        settings.findViewById<View>(R.id.clearCache).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        person.confirm()
        idleUntil { !cached.exists() }

        person.findViewById<View>(R.id.person_info_rb).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val info = person.supportFragmentManager.findFragmentByTag("PersonInfoFragment")!!.requireView()
        info.findViewById<View>(R.id.logoutSl).tap()
        person.confirm()

        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertEquals("", STBaseConstants.Token)
        assertEquals("", STBaseConstants.businessUserId)
        assertTrue(person.isFinishing)
    }
}
