package com.renvitix.axxkibana.kibana

import backend.BackendServer
import com.brararel.enterApp
import com.brararel.idleUntil
import com.google.gson.JsonObject
import com.renvitix.axxkibana.init.ReportLog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KibanaLogUploadTest {

    @After
    fun tearDown() = BackendServer.stop()

    @Test
    fun reportedEventIsStoredThenUploadedToTheLogHost() {
        val backend = BackendServer.start()
        enterApp() // its key set-up starts the log thread (LogInit.init)

        ReportLog.method("LoginPage", "login", "点击登录", "phone" to "138")

        // the app's own start-up events may come in the same batch or before it
        fun uploaded() = backend.state.logs.filterIsInstance<JsonObject>().firstOrNull { it["page"]?.asString == "LoginPage" }
        idleUntil { uploaded() != null }
        val log = uploaded()!!
        assertEquals("login", log["methodName"].asString)
        assertTrue(log["extraValue"].asString.contains("\"phone\":\"138\""))
        assertEquals("method", log["eventType"].asString)
        // uploaded batches leave the store
        idleUntil { AXXKibanaLog.mmkv.allKeys()?.none { it.startsWith("kibana-2-") } ?: true }
    }
}
