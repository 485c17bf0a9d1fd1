package com.callerex.gsl.common.express

import android.app.Application
import com.callerex.gsl.GslSDK
import com.callerex.gsl.GslTestServer
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class GslBuriedPointExpressTest {

    @Test
    fun buriedPointsWaitInSqliteUntilTheReportServiceAcceptsThem() = GslTestServer().use { server ->
        val accepted = java.util.concurrent.CopyOnWriteArrayList<String>()
        server.on("/uapi/log/buriedPoint") { """{"code":"500","success":false,"message":"busy"}""" }
        val app = RuntimeEnvironment.getApplication()
        GslSDK.init(app).setApiHost("${server.url}/uapi/")

        GslBuriedPointExpress.post("room", "enterFail", true, "roomId" to 1001)
        GslTestServer.await { GslExpressSQLiteCollector(app).peek(10).isNotEmpty() }
        val stored = JsonParser.parseString(GslExpressSQLiteCollector(app).peek(10).single().serialize()).asJsonObject
        assertEquals(listOf("room", "enterFail", "5", "1001"), listOf("MOD", "EV", "LV", "roomId").map { stored[it].asString })

        server.on("/uapi/log/buriedPoint") { body -> accepted += body; """{"code":"0","success":true,"data":{}}""" }
        GslBuriedPointExpress.post("room", "login", true)
        val events = { accepted.flatMap { JsonParser.parseString(it).asJsonArray.map { p -> p.asJsonObject["EV"].asString } } }
        GslTestServer.await { events().size == 2 && GslExpressSQLiteCollector(app).peek(10).isEmpty() }
        assertEquals(listOf("enterFail", "login"), events().sorted())
    }
}
