package com.callerex.gsl.common.express

import android.app.Application
import backend.BackendServer
import com.callerex.gsl.GslBackend
import com.callerex.gsl.GslSDK
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GslBuriedPointExpressTest {

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun buriedPointsWaitInSqliteUntilTheReportServiceTakesThem() {
        val app = RuntimeEnvironment.getApplication()
        // the report service is down: nothing answers on its host
        val downHost = BackendServer.start().url + "uapi/"
        BackendServer.stop()
        GslSDK.init(app).setApiHost(downHost)

        // a failed report call adds an "http" callFailed point of its own, so only the room's points are counted
        val stored = { GslExpressSQLiteCollector(app).peek(10).map { JsonParser.parseString(it.serialize()).asJsonObject } }
        val storedRoom = { stored().filter { it["MOD"].asString == "room" } }
        GslBuriedPointExpress.post("room", "enterFail", true, "roomId" to 60001)
        GslBackend.await { storedRoom().isNotEmpty() }
        assertEquals(listOf("room", "enterFail", "5", "60001"), listOf("MOD", "EV", "LV", "roomId").map { storedRoom().single()[it].asString })

        val backend = BackendServer.start()
        GslSDK.init(app).setApiHost(backend.url + "uapi/")
        GslBuriedPointExpress.post("room", "login", true)
        val events = { backend.state.logs.mapNotNull { (it as? JsonObject)?.takeIf { it["MOD"]?.asString == "room" }?.get("EV")?.asString } }
        // the stored point goes up with the new one, and leaves the store
        GslBackend.await { events().containsAll(listOf("enterFail", "login")) && storedRoom().isEmpty() }
    }
}
