package com.brararel.util

import backend.BackendServer
import com.brararel.base.BaseActivity
import com.brararel.base.STBaseApplication
import com.brararel.bean.LiveGroupUserInfoData
import com.brararel.configureAsApp
import com.brararel.idleUntil
import com.brararel.signIn
import com.callerex.gsl.gslsaascore.GsLiveManager
import com.callerex.gsl.gslsaascore.router.GslRouterActivity
import com.callerex.gsl.gslsaascore.router.LiveParams
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FakeLiveHelperTest {
    class Host : BaseActivity()

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun initCkOpensTheLiveRoomTheBackendSignedForTheLesson() {
        val backend = BackendServer.start()
        val app = RuntimeEnvironment.getApplication() as STBaseApplication
        configureAsApp(app)
        signIn(backend)
        Robolectric.buildActivity(Host::class.java).setup()
        // the lesson of the home page's lead-study plan
        FakeLiveHelper.classId = "8001"
        FakeLiveHelper.lessonId = "1"
        FakeLiveHelper.classTypeId = "7001"

        var group: LiveGroupUserInfoData? = null
        FakeLiveHelper.getGroupUserInfo(onSuccess = { group = it })
        idleUntil { group != null }
        FakeLiveHelper.initCK(group!!.liveStatus ?: 11)
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }

        val room = shadowOf(app).nextStartedActivity
        assertEquals(GslRouterActivity::class.java.name, room.component?.className)
        val params = room.getSerializableExtra(GsLiveManager.LIVEPARAMS) as LiveParams
        assertEquals("60001", params.roomId)
        assertEquals("10001", params.appId)
        assertEquals("20001", params.userId)
        assertEquals("g1", params.groupId)
        assertEquals("8001", params.classId)
        assertEquals("gdd", params.platform)
    }
}
