package com.callerex.gsl.gslsaascore.utils

import backend.BackendServer
import com.callerex.gsl.GslBackend
import com.callerex.gsl.gslsaascore.LiveEntry
import com.callerex.gsl.gslcontract.IGslSaasRouteService
import com.soldador.routerservice.AxxRouterManager
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AxxUnleashManagerTest {

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun flagsFollowTheServersRulesForTheClassPropertiesSent() {
        // entering a live lesson sets up the live SDK (GsLiveManager.init), whose flag client starts
        LiveEntry.params("1")
        GslBackend.await { AxxUnleashManager.isEnable("gsl_group_photo") }
        assertFalse(AxxUnleashManager.isEnable("gsl_ai_correction"))

        // a host hands the class's properties to the SDK's route service; the AI correction is on for online interactive classes only
        (AxxRouterManager.getInstance().build("/gsl_saas/service").navigation() as IGslSaasRouteService)
            .updateUnleashProperties(mapOf("bizType" to "ms_online"))
        GslBackend.await { AxxUnleashManager.isEnable("gsl_ai_correction") }
        assertTrue(AxxUnleashManager.isEnable("gsl_group_photo"))
    }
}
