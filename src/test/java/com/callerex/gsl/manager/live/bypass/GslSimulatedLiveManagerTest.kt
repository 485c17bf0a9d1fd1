package com.callerex.gsl.manager.live.bypass

import android.app.Application
import com.callerex.gsl.GslSDK
import com.callerex.gsl.GslTestServer
import com.callerex.gsl.common.config.GslGlobalConfigurator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class GslSimulatedLiveManagerTest {

    @Test
    fun theRoomsAiScriptIsFetchedFromWhereTheServerPointsOrRefusedWhenEmpty() = GslTestServer().use { server ->
        server.data("/uapi/live/getAIScript", """{"url":"${server.url}/files/script-1001.json"}""")
            .on("/files/script-1001.json") {
                """[{"id":1,"duration":600.0,"path":"lesson.mp4","eventListJs":"","scriptPath":"","eventList":[
                   {"eventId":1,"isPause":true,"position":12.5,"type":2,"isRead":false,"index":0,"waitTime":0,"updateTime":0,"isFinish":false,
                    "params":{}}]}]"""
            }
            .on("/files/empty.json") { "[]" }
        GslSDK.init(RuntimeEnvironment.getApplication()).setApiHost("${server.url}/uapi/")
        GslGlobalConfigurator.getInstance().globalInfo.roomId = 1001

        val results = mutableListOf<String>()
        IGslSimulatedLiveManager.getSimulatedLiveParam(null, { scripts ->
            results += scripts.joinToString { "${it.path} ${it.scriptPath} ${it.eventList.single().position}" }
        }, { results += "error ${it.code}" })
        GslTestServer.await { results.isNotEmpty() }
        assertEquals(listOf("lesson.mp4 ${server.url}/files/script-1001.json 12.5"), results)

        results.clear()
        IGslSimulatedLiveManager.getSimulatedLiveParam("${server.url}/files/empty.json", { results += "scripts" }, { results += "error ${it.code}" })
        GslTestServer.await { results.isNotEmpty() }
        assertEquals(listOf("error -1070103"), results)
    }
}
