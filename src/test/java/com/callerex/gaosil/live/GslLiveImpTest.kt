package com.callerex.gaosil.live

import backend.Backend
import backend.BackendServer
import com.brararel.idleUntil
import com.callerex.gaosil.live.interfaces.GslLive
import com.callerex.gaosil.live.interfaces.InterfaceRoomListener
import com.callerex.gaosil.live.tencent.RtcVideoView
import com.callerex.gaosil.signal.GslSignalCenter
import com.callerex.gaosil.signaling.entity.Signal
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gslsaascore.GsLiveManager
import com.renvitix.learning.market.App
import com.tencent.liteav.trtc.TRTCCloudImpl
import com.tencent.trtc.TRTCCloudDef
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class GslLiveImpTest {

    private val app get() = RuntimeEnvironment.getApplication() as App
    private lateinit var backend: Backend
    private lateinit var live: GslLive

    /** The room events as a legacy class screen receives them: "name arg arg …". */
    private val screen = Collections.synchronizedList(mutableListOf<String>())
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

    /** The room token of the student in room [roomId], as its entry gives it. */
    private fun token(roomId: String = "60001") = backend.state.issueRoomToken(roomId, "20001", "小明")

    @Before
    fun setUp() {
        backend = BackendServer.start()
        app.initAfterPrivacyConsent()
        // the host's set-up of the live SDK, with initCk's API host
        GsLiveManager.getInstance().init(app, "10001")
        GsLiveManager.getInstance().initConfig(backend.url + "uapi")
        live = GslLiveImp.newInstance(app).apply { setListener(screenListener) }
    }

    @After
    fun tearDown() {
        live.destroy()
        BackendServer.stop()
    }

    @Test
    fun studentEntersTheTeachersRoomAndGoesOnStage() {
        // the teacher's client is in the room already, publishing
        val teacherCloud = TRTCCloudImpl().apply {
            enterRoom(TRTCCloudDef.TRTCParams(1400060001, "11_t1001_5", "sig-t", 60001, "", ""), TRTCCloudDef.TRTC_APP_SCENE_LIVE)
            startLocalPreview(true, null)
            startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT)
        }
        try {
            live.enterRoom(GslSignalCenter(), "10001", "20001", token(), "L60001")
            // the room ids come back as the class's ids: "11_t1001_5" is the teacher t1001, the anchor
            idleUntil { "onUserVideoAvailable t1001 true true" in screen }
            assertTrue(screen.toString(), "onUserEnter t1001 true" in screen)
            assertTrue(screen.first { it.startsWith("onEnterRoom") }.substringAfter(' ').toLong() > 0)
            assertEquals("TRTC", GslBuriedPointExpress.engineType)
            assertEquals("t1001", live.anchor)
            assertTrue(live.isSelf("20001"))

            live.connectAnchor(RtcVideoView(app))
            idleUntil { screen.any { it.startsWith("onSwitchRole 0") } }
            assertFalse(live.isLocalAudioMute || live.isLocalVideoMute)

            live.disLink()
            assertTrue(live.isLocalAudioMute && live.isLocalVideoMute)

            teacherCloud.exitRoom()
            idleUntil { "onUserExit t1001 0 true" in screen }
        } finally {
            teacherCloud.exitRoom()
        }
    }

    @Test
    fun theRoomChoosesTheEngineAndARefusalReachesTheScreen() {
        // room 60011: on Huawei
        live.enterRoom(GslSignalCenter(), "10001", "20001", token("60011"), "L60011")
        idleUntil { screen.any { it.startsWith("onEnterRoom") } }
        assertEquals("HRTC", GslBuriedPointExpress.engineType)

        // a token the backend never gave
        live.enterRoom(GslSignalCenter(), "10001", "20001", "not-a-token", "L60011")
        idleUntil { "onError -3001 token 无效" in screen }

        live.enterRoom(GslSignalCenter(), "10001", "20001", "", "L60011")
        assertTrue(screen.toString(), "onError -1001 userToken 不能为空" in screen)
    }

    @Test
    fun theClassSignalsReachTheScreenForThisStudentOnly() {
        val center = GslSignalCenter()
        live.enterRoom(center, "10001", "20001", token(), "L60001")
        idleUntil { screen.any { it.startsWith("onEnterRoom") } }

        // as the signal page hands them on
        center.onSignalReceived(Signal(9999, "GET_USER_LIST", "", "",
            """{"userList":{"all":[{"userFlag":"20001","userName":"小明","banIM":true},{"userFlag":"20002","userName":"小红"}]}}"""))
        center.onSignalReceived(Signal(9999, "INVITE_LINK", "", "", """{"user":{"userId":"20002"}}"""))
        // another student's invitation is not this student's
        assertFalse(screen.toString(), screen.any { it.startsWith("onInviteLink") })
        center.onSignalReceived(Signal(9999, "INVITE_LINK", "", "", """{"user":{"userId":"20001"}}"""))
        center.onSignalReceived(Signal(9999, "AGREE_APPLY_LINK", "", "", """{"user":{"userId":"20001"}}"""))
        center.onSignalReceived(Signal(9999, "BAN_AUDIO", "", "", """{"user":{"userId":"20001"}}"""))
        // a ban that names no student
        center.onSignalReceived(Signal(9999, "BAN_VIDEO", "", "", """{"status":false}"""))
        center.onSignalReceived(Signal(3, "CHAT_STATUS", "", "", """{"status":true}"""))
        center.onSignalError(-103, "timeout")

        assertEquals("小明", live.currentUser?.userName)
        assertEquals(listOf("20001", "20002"), live.users?.map { it.userFlag })
        assertTrue(screen.toString(), screen.any { it.startsWith("onInviteLink") })
        assertTrue(screen.toString(), screen.containsAll(listOf("onGetMuteChatStatus true", "onRefuseApply false",
            "onBanAudio 20001 true", "onBanVideo  false", "onGetMuteChatStatus false", "onError -2001 连接超时")))
    }
}
