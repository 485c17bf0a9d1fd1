package com.callerex.gsl.gslsaascore.utils

import android.app.Application
import backend.BackendServer
import com.callerex.gsl.GslBackend
import com.callerex.gsl.GslSDK
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AxxUnleashManagerTest {

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun flagsFollowTheServersRulesForTheClassPropertiesSent() {
        BackendServer.start()
        GslSDK.init(RuntimeEnvironment.getApplication())
        assertFalse(AxxUnleashManager.isEnable("gsl_group_photo"))

        AxxUnleashManager.init(true)
        GslBackend.await { AxxUnleashManager.isEnable("gsl_group_photo") }
        assertFalse(AxxUnleashManager.isEnable("gsl_ai_correction"))

        // the property is sent once the client is ready; the AI correction is on for online interactive classes only
        GslBackend.await { runBlocking { AxxUnleashManager.addPropertySync("bizType", "ms_online") } }
        assertTrue(AxxUnleashManager.isEnable("gsl_ai_correction"))
        assertTrue(AxxUnleashManager.isEnable("gsl_group_photo"))
    }
}
