package com.callerex.gsl.manager.live

import android.view.SurfaceView
import backend.BackendServer
import com.brararel.idleUntil
import com.callerex.gsl.gsl_saas.live.GSLLiveActivityByCloudEnjoy
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.gsl_saas.enterLesson
import com.callerex.gsl.gsl_saas.live.control.StuLinkManagerNew
import com.callerex.gsl.gsl_saas.teacherSends
import com.callerex.gsl.gslsaascore.LiveEntry
import com.callerex.gsl.manager.live.entity.GslStreamState
import com.callerex.gsl.manager.live.enums.GslStreamStateChangeReasonType
import com.callerex.gsl.service.live.artc.GslLiveEngineArtcImpl
import com.callerex.gsl.service.live.trtc.GslLiveEngineTrtcImpl
import com.google.gson.JsonPrimitive
import com.tencent.liteav.trtc.TRTCCloudImpl
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.ConcurrentHashMap

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class GslLiveManagerTest {

    @After
    fun stopBackend() = BackendServer.stop()

    private fun teacherView() = StuLinkManagerNew.getInstance().getAnchorRootView()?.frontLayout?.gsLiveview?.getChildAt(0)

    @Test
    fun room60001JoinsOnTheTrtcEngineShowsTheTeachersStreamAndLeavesOnExit() {
        BackendServer.start()
        // the teacher's client is in the room, publishing; it sees who is on stage
        val onStage = ConcurrentHashMap.newKeySet<String>()
        val teacher = TRTCCloudImpl().apply {
            setListener(object : TRTCCloudListener() {
                override fun onUserEnter(userId: String) { onStage += userId }
                override fun onUserExit(userId: String, reason: Int) { onStage -= userId }
            })
            enterRoom(TRTCCloudDef.TRTCParams(1400060001, "11_t1001_1", "", 60001, "", ""), TRTCCloudDef.TRTC_APP_SCENE_LIVE)
            startLocalPreview(true, null)
            startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT)
        }
        try {
            val intent = LiveEntry.typed("60001", "L60001")
            assertEquals(GSLLiveActivityByCloudEnjoy::class.java.name, intent.component?.className)
            val live = Robolectric.buildActivity(GSLLiveActivityByCloudEnjoy::class.java, intent).setup()

            // joined: the room's scene puts the teacher in an engine view, and the teacher's video is bound to it
            idleUntil { StuLinkManagerNew.getInstance().getAnchorRootView()?.frontLayout?.model?.isVideoAvaiable == true }
            assertTrue(GslLiveManager.getInstance().liveEngine is GslLiveEngineTrtcImpl)
            assertTrue(teacherView() is TXCloudVideoView)
            assertTrue(onStage.isEmpty()) // the audience is not seen

            // the teacher puts the student on stage, then the student leaves the class
            val scene = """{"v":1,"t":{"id":"t1001"},"s":[{"id":"20001"}]}"""
            teacherSends("60001", 2010202, JsonPrimitive(scene).toString())
            idleUntil { "20001" in onStage }
            live.pause().stop().destroy()
            idleUntil { "20001" !in onStage }
        } finally {
            teacher.exitRoom()
        }
    }

    @Test
    fun aRoomOnAgoraJoinsThroughTheArtcEngine() {
        // room 60010: a cloud-enjoy class on Agora
        val live = Robolectric.buildActivity(GSLLiveActivityByCloudEnjoy::class.java, LiveEntry.typed("60010", "L60010")).setup()

        // the scene, replayed once the engine has joined the channel, shows the teacher in the engine's view
        idleUntil { teacherView() != null }
        assertTrue(GslLiveManager.getInstance().liveEngine is GslLiveEngineArtcImpl)
        assertTrue(teacherView() is SurfaceView)
        live.pause().stop().destroy()
    }

    @Test
    fun aGroupsStreamStateSignalIsReportedAsTheGroupsAndASubGroupsAsTheSubGroups() {
        // 小明 in lead lesson 1's class (room 60001), in group g1 and its sub group sg1
        val live = enterLesson()
        val info = GslGlobalConfigurator.getInstance().globalInfo
        val reasons = mutableListOf<GslStreamStateChangeReasonType>()
        GslLiveManager.getInstance().registerLiveEventHandler(object : IGslLiveEventHandler {
            override fun onStreamStateChanged(streamState: GslStreamState, reason: GslStreamStateChangeReasonType) { reasons += reason }
        })

        // the teacher turns off the group's audio, then the sub group's
        teacherSends("60001", 2030401, JsonPrimitive("""{"groupId":"${info.groupId}","enableAudio":0}""").toString())
        idleUntil { reasons.size == 1 }
        teacherSends("60001", 2030401, JsonPrimitive("""{"subGroupId":"${info.subGroupId}","enableAudio":0}""").toString())
        idleUntil { reasons.size == 2 }
        assertEquals(listOf(GslStreamStateChangeReasonType.STREAM_STATE_CHANGED_BY_GROUP,
            GslStreamStateChangeReasonType.STREAM_STATE_CHANGED_BY_SUBGROUP), reasons)
        live.pause().stop().destroy()
    }
}
