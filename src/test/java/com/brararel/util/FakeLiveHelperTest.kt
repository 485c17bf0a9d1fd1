package com.brararel.util

import android.os.Looper
import backend.BackendServer
import com.brararel.idleUntil
import com.brararel.signIn
import com.renvitix.learning.market.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FakeLiveHelperTest {

    @After
    fun stopBackend() = BackendServer.stop()

    /**
     * The live class's group, as the lesson's live entry asks for it (LiveGroupUserInfoHandler, InitDataRunnable):
     * the group's info, then its members by the group's uuid.
     */
    @Test
    fun theGroupListIsAskedForByTheUuidOfTheGroupTheInfoNamed() {
        val backend = BackendServer.start()
        (RuntimeEnvironment.getApplication() as App).initAfterPrivacyConsent()
        signIn(backend)
        // the lesson of the lead-study plan (LiveEnterAction)
        FakeLiveHelper.classId = "8001"
        FakeLiveHelper.lessonId = "1"
        FakeLiveHelper.classTypeId = "7001"

        var members: List<String>? = null
        FakeLiveHelper.getGroupUserInfo(onSuccess = {
            FakeLiveHelper.getGroupUserList { members = FakeLiveHelper.groupUserList?.userList.orEmpty().map { it.userName.orEmpty() } }
        })
        idleUntil { members != null }

        assertEquals("g1", FakeLiveHelper.groupUserInfo?.groupId)
        assertTrue("${members}", "小明" in members!!)
        assertEquals("张老师", FakeLiveHelper.groupUserList?.mainTeacher?.teacherName)
    }

    /** The group list asked for before the group's info came (LiveGroupUserInfoHandler's callback touches the screen). */
    @Test
    fun aGroupListThatCannotBeAskedForStillFinishesOnTheMainThread() {
        val backend = BackendServer.start()
        (RuntimeEnvironment.getApplication() as App).initAfterPrivacyConsent()
        signIn(backend)
        FakeLiveHelper.lessonId = "1"
        FakeLiveHelper.groupUserInfo = null

        var finishedOn: Thread? = null
        FakeLiveHelper.getGroupUserList { finishedOn = Thread.currentThread() }
        idleUntil { finishedOn != null }

        assertSame(Looper.getMainLooper().thread, finishedOn)
    }
}
