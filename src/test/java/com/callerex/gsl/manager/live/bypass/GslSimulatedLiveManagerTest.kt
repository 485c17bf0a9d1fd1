package com.callerex.gsl.manager.live.bypass

import backend.BackendServer
import com.callerex.gsl.GslBackend
import com.callerex.gsl.common.config.GslGlobalConfigurator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class GslSimulatedLiveManagerTest {

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun theRoomsAiScriptIsFetchedFromWhereTheServerPointsOrRefusedWhenTheRoomHasNone() {
        GslBackend.entry()
        GslGlobalConfigurator.getInstance().globalInfo.roomId = 60012

        val results = mutableListOf<String>()
        IGslSimulatedLiveManager.getSimulatedLiveParam(null, { scripts ->
            results += scripts.joinToString { s -> "${s.path.substringAfterLast('/')} ${s.scriptPath.substringAfterLast('/')} ${s.eventList.map { it.position }}" }
        }, { results += "error ${it.code}" })
        GslBackend.await { results.isNotEmpty() }
        assertEquals(listOf("lesson-3.mp4 60012.json [12.5, 300.0]"), results)

        results.clear()
        GslGlobalConfigurator.getInstance().globalInfo.roomId = 60002
        IGslSimulatedLiveManager.getSimulatedLiveParam(null, { results += "scripts" }, { results += "error ${it.code}" })
        GslBackend.await { results.isNotEmpty() }
        assertEquals(listOf("error -1070103"), results)
    }
}
