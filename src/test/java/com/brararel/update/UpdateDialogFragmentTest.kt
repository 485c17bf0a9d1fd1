package com.brararel.update

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Environment
import android.view.View
import android.widget.TextView
import com.brararel.R
import com.brararel.SDKConfig
import com.google.gson.JsonObject
import com.renvitix.padlearninglogin.LoginActivity
import backend.BackendServer
import com.brararel.base.STBaseApplication
import com.brararel.enterApp
import com.brararel.tap
import com.brararel.idleUntil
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
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UpdateDialogFragmentTest {
    private val backend = BackendServer.start()

    @After
    fun stopBackend() = BackendServer.stop()

    /** The tablet: storage mounted, this app in front, a package installer present. */
    private fun tabletWithInstaller(): STBaseApplication {
        val app = RuntimeEnvironment.getApplication() as STBaseApplication
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setTasks(listOf(
            ActivityManager.RunningTaskInfo().apply { topActivity = ComponentName(app, LoginActivity::class.java) }))
        val installer = ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart")
        shadowOf(app.packageManager).addActivityIfNotPresent(installer)
        shadowOf(app.packageManager).addIntentFilterForActivity(installer, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("content")
            addDataType("application/vnd.android.package-archive")
        })
        return app
    }

    @Test
    fun forcedNewAppVersionIsDownloadedInTheDialogAndHandedToTheInstaller() {
        val app = tabletWithInstaller()
        // the backend publishes 1.0.1 as a forced update
        backend.seed.getAsJsonArray("modules").map { it.asJsonObject }.single { it.get("packageTag").asString == "android" }.apply {
            addProperty("version", "1.0.1")
            addProperty("updateType", 1)
            addProperty("url", "https://api.app.example/fatestone/resource/download?packageTag=android")
            add("files", JsonObject().apply { addProperty("classes.txt", "1.0.1") })
        }
        enterApp()
        SDKConfig.configUpdate(null) // as the home screen does

        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get() // checks for updates on start
        idleUntil { login.supportFragmentManager.fragments.any { it is UpdateDialogFragment } }
        val dialog = login.supportFragmentManager.fragments.filterIsInstance<UpdateDialogFragment>().single()
        assertEquals("发现新版本v1.0.1", dialog.requireView().findViewById<TextView>(R.id.tvTitle).text.toString())

        dialog.requireView().findViewById<View>(R.id.btnBeginDownload).tap()
        idleUntil { dialog.requireView().findViewById<View>(R.id.btnUpdate).visibility == View.VISIBLE }
        dialog.requireView().findViewById<View>(R.id.btnUpdate).tap()

        val install = shadowOf(login).nextStartedActivityForResult
        assertEquals(Intent.ACTION_VIEW, install.intent.action)
        assertEquals("application/vnd.android.package-archive", install.intent.type)
        assertEquals("com.renvitix.learning.market.fileProvider", install.intent.data?.authority)
        assertTrue(File(app.getExternalFilesDir(null), "foxy_appId_80_1.0.1.apk").exists())
    }

    @Test
    fun newAppVersionWithoutAMinimumVersionIsDownloadedInTheBackgroundWithoutTheDialog() {
        val app = tabletWithInstaller()
        // the backend publishes 1.0.2 as an ordinary update, with no minimum version configured
        backend.seed.getAsJsonArray("modules").map { it.asJsonObject }.single { it.get("packageTag").asString == "android" }.apply {
            addProperty("version", "1.0.2")
            addProperty("updateType", 0)
            addProperty("minVersion", "")
            addProperty("url", "https://api.app.example/fatestone/resource/download?packageTag=android")
            add("files", JsonObject().apply { addProperty("classes.txt", "1.0.2") })
        }
        enterApp()
        SDKConfig.configUpdate(null)

        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        var install: Intent? = null
        idleUntil {
            install = generateSequence { shadowOf(login).nextStartedActivityForResult }.map { it.intent }
                .firstOrNull { it.action == Intent.ACTION_VIEW }
            install != null
        }
        assertFalse(login.supportFragmentManager.fragments.any { it is UpdateDialogFragment })
        assertEquals("application/vnd.android.package-archive", install!!.type)
        assertTrue("${install!!.data}", install!!.data.toString().endsWith("/foxy_appId_80_1.0.2.apk"))
    }
}
