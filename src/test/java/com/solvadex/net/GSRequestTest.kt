package com.solvadex.net

import backend.BackendServer
import com.brararel.bean.LiveClassInfoData
import com.brararel.enterApp
import com.brararel.idleUntil
import com.brararel.signIn
import com.lzy.okgo.model.Response
import com.solvadex.net.callback.GSHttpResponse
import com.solvadex.net.callback.GSJsonCallback
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GSRequestTest {

    @After
    fun tearDown() {
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
        BackendServer.stop()
    }

    /** What the live-class info dialog asks for: the lead-study lessons, day by day. */
    private fun post(callback: (GSHttpResponse<LiveClassInfoData>?, String?) -> Unit) {
        GSRequest.startRequest("fox/pad/course/search/lead/list", JSONObject().put("pageNum", 1).put("pageSize", 100), "getLeadClassInfo",
            object : GSJsonCallback<LiveClassInfoData>() {
                override fun onResponseSuccess(response: Response<*>?, code: Int, result: GSHttpResponse<LiveClassInfoData>?) {
                    callback(result, null)
                }

                override fun onResponseError(response: Response<*>?, code: Int, msg: String?) {
                    callback(null, "$code $msg")
                }
            })
    }

    @Test
    fun relativeUrlIsPostedToTheBaseUrlAndTheBodyParsedUnlessAProxyIsSet() {
        val backend = BackendServer.start()
        enterApp()
        signIn(backend)

        var result: GSHttpResponse<LiveClassInfoData>? = null
        var error: String? = null
        post { r, e -> result = r; error = e }
        idleUntil { result != null || error != null }
        assertEquals(null, error)
        assertTrue(result!!.isSuccess)
        val lessons = result!!.body!!.taskEveryDay!!.flatMap { it.studyTaskInfoList.orEmpty() }
        // the lead classes' live lessons, not the rooms of no lead class (entered only by the test entry)
        val leadRooms = backend.seed.getAsJsonArray("leadClasses").flatMap { it.asJsonObject.getAsJsonArray("lessons") }
            .map { it.asJsonObject["liveRoomId"].asString }
        val rooms = backend.seed.getAsJsonArray("liveRooms").map { it.asJsonObject }
        assertTrue(rooms.size > leadRooms.size)
        assertEquals(rooms.filter { it["roomId"].asString in leadRooms }.map { it["lessonName"].asString }.sorted(),
            lessons.mapNotNull { it.lessonName }.sorted())

        // a proxy is refused before anything is sent (release build without proxy support)
        System.setProperty("http.proxyHost", "10.0.0.2")
        System.setProperty("http.proxyPort", "8888")
        error = null
        post { _, e -> error = e }
        idleUntil { error != null }
        assertEquals("-10000 检测到代理请求，请检查后重试", error)
    }
}
