package com.callerex.gaosil.live

import android.app.Application
import com.callerex.gaosil.common.GslLiveManager
import com.callerex.gaosil.live.interfaces.GslLive
import com.callerex.gaosil.live.interfaces.InterfaceRoomListener
import com.callerex.gaosil.live.tencent.RtcVideoView
import com.callerex.gaosil.signal.GslSignalCenter
import com.callerex.gaosil.signaling.entity.Signal
import com.callerex.gsl.GslSDK
import com.callerex.gsl.GslTestServer
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.tencent.liteav.trtc.TRTCCloudImpl
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class GslLiveImpTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val server = GslTestServer()
    private val queries = mutableListOf<String>()
    private lateinit var live: GslLive

    /** The room events as a legacy class screen receives them: "name arg arg …". */
    private val screen = mutableListOf<String>()
    private val screenListener = Proxy.newProxyInstance(
        InterfaceRoomListener::class.java.classLoader, arrayOf(InterfaceRoomListener::class.java)
    ) { _, method, args ->
        when (method.name) {
            "hashCode" -> 0
            "equals" -> false
            "toString" -> "screen"
            else -> null.also { screen += (listOf(method.name) + (args ?: emptyArray()).map { "$it" }).joinToString(" ") }
        }
    } as InterfaceRoomListener

    private fun liveResources(platform: String, roomId: Int) = server.on("/live/resources") { query ->
        queries += query
        """{"success":true,"data":{"live":{"platform":"$platform"},"liveSolution":{"resources":[
            {"sdkAppId":"1400000001","userSig":"sig-s1","userId":"21_s1_5","roomId":$roomId,"expire":0,"sdkServerAdd":""}]}}}"""
    }

    @Before
    fun setUp() {
        GslSDK.init(app)
        GslLiveManager.getInstance().init(app)
        GslLiveManager.getInstance().configHost(server.url)
        live = GslLiveImp.newInstance(app).apply { setListener(screenListener) }
    }

    @After
    fun tearDown() {
        live.destroy()
        server.close()
    }

    @Test
    fun studentEntersTheTeachersRoomAndGoesOnStage() {
        liveResources("rtc_tencent", 3001)
        // the teacher's client is in the room already, publishing
        val teacher = mutableListOf<String>()
        val teacherCloud = TRTCCloudImpl().apply {
            setListener(object : TRTCCloudListener() {
                override fun onUserEnter(userId: String) { teacher += "enter $userId" }
                override fun onUserExit(userId: String, reason: Int) { teacher += "exit $userId" }
                override fun onUserVideoAvailable(userId: String, available: Boolean) { teacher += "video $userId $available" }
                override fun onUserAudioAvailable(userId: String, available: Boolean) { teacher += "audio $userId $available" }
            })
            enterRoom(TRTCCloudDef.TRTCParams(1400000001, "11_t1_5", "sig-t1", 3001, "", "").apply {
                role = TRTCCloudDef.TRTCRoleAnchor
            }, TRTCCloudDef.TRTC_APP_SCENE_LIVE)
            startLocalPreview(true, null)
            startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT)
        }

        live.enterRoom(GslSignalCenter(), "app1", "s1", "tok1", "live1")
        GslTestServer.await { "onUserAudioAvailable t1 true" in screen }

        assertTrue(queries.single(), queries.single().startsWith("appId=app1&liveId=live1&requestId="))
        assertTrue(queries.single().endsWith("&token=tok1"))
        assertEquals("TRTC", GslBuriedPointExpress.engineType)
        // the room ids come back as the class's ids: "11_t1_5" is the teacher t1, the anchor
        assertTrue(screen.toString(), screen.containsAll(listOf("onUserEnter t1 true", "onUserVideoAvailable t1 true true")))
        assertTrue(screen.first { it.startsWith("onEnterRoom") }.substringAfter(' ').toLong() > 0)
        assertEquals("t1", live.anchor)
        assertTrue(live.isSelf("s1"))
        assertTrue(teacher.isEmpty()) // an audience member is not seen

        live.connectAnchor(RtcVideoView(app))
        GslTestServer.await { "video 21_s1_5 true" in teacher }
        assertEquals(listOf("enter 21_s1_5", "audio 21_s1_5 true", "video 21_s1_5 true"), teacher)
        assertTrue(screen.toString(), "onSwitchRole 0 " in screen)

        teacher.clear()
        live.disLink()
        GslTestServer.await { "exit 21_s1_5" in teacher }
        assertEquals(listOf("video 21_s1_5 false", "audio 21_s1_5 false", "exit 21_s1_5"), teacher)
        assertTrue(live.isLocalAudioMute && live.isLocalVideoMute)

        teacherCloud.exitRoom()
        GslTestServer.await { "onUserExit t1 0 true" in screen }
    }

    @Test
    fun theRoomChoosesTheEngineAndARefusalReachesTheScreen() {
        liveResources("rtc_huawei", 3002)
        live.enterRoom(GslSignalCenter(), "app1", "s1", "tok1", "live1")
        GslTestServer.await { screen.any { it.startsWith("onEnterRoom") } }
        assertEquals("HRTC", GslBuriedPointExpress.engineType)
        assertEquals(listOf("onEnterRoom 1"), screen)

        screen.clear()
        server.on("/live/resources") { """{"success":false,"message":"直播未开始"}""" }
        live.enterRoom(GslSignalCenter(), "app1", "s1", "tok1", "live1")
        GslTestServer.await { screen.isNotEmpty() }
        assertEquals(listOf("onError -3001 直播未开始"), screen)

        screen.clear()
        live.enterRoom(GslSignalCenter(), "app1", "s1", "", "live1")
        assertEquals(listOf("onError -1001 userToken 不能为空"), screen)
    }

    @Test
    fun theClassSignalsReachTheScreenForThisStudentOnly() {
        liveResources("rtc_tencent", 3003)
        val center = GslSignalCenter()
        live.enterRoom(center, "app1", "s1", "tok1", "live1")
        GslTestServer.await { screen.any { it.startsWith("onEnterRoom") } }
        screen.clear()

        // as the signal page hands them on
        center.onSignalReceived(Signal(9999, "GET_USER_LIST", "", "",
            """{"userList":{"all":[{"userFlag":"s1","userName":"小明","banIM":true},{"userFlag":"s2","userName":"小红"}]}}"""))
        center.onSignalReceived(Signal(9999, "INVITE_LINK", "", "", """{"user":{"userId":"s2"}}"""))
        center.onSignalReceived(Signal(9999, "INVITE_LINK", "", "", """{"user":{"userId":"s1"}}"""))
        center.onSignalReceived(Signal(9999, "AGREE_APPLY_LINK", "", "", """{"user":{"userId":"s1"}}"""))
        center.onSignalReceived(Signal(9999, "BAN_AUDIO", "", "", """{"user":{"userId":"s1"}}"""))
        center.onSignalReceived(Signal(3, "CHAT_STATUS", "", "", """{"status":true}"""))
        center.onSignalError(-103, "timeout")

        assertEquals("小明", live.currentUser?.userName)
        assertEquals(listOf("s1", "s2"), live.users?.map { it.userFlag })
        assertEquals(listOf("onGetMuteChatStatus true", "onGetUserList", "onInviteLink", "onRefuseApply false",
            "onBanAudio s1 true", "onGetMuteChatStatus false", "onError -2001 连接超时"),
            screen.map { if (it.startsWith("onGetUserList")) "onGetUserList" else it })
    }
}
