package com.callerex.gsl.manager.live

import android.Manifest
import android.content.Intent
import backend.Backend
import com.brararel.bean.LiveGroupUserInfoData
import com.brararel.idleUntil
import com.brararel.signIn
import com.brararel.util.FakeLiveHelper
import com.callerex.gsl.gslsaascore.router.GslRouterActivity
import com.renvitix.learning.market.App
import com.brararel.resetRouterInit
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The signed-in student of the consented app enters the live room of lead-study lesson [lessonId] as the program
 * does (FakeLiveHelper's group info and initCk, then the live SDK's router); returns the screen the router opens.
 */
fun enterLeadStudyRoom(backend: Backend, lessonId: String): Intent {
    val app = RuntimeEnvironment.getApplication() as App
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    resetRouterInit()
    app.initAfterPrivacyConsent()
    signIn(backend)
    FakeLiveHelper.classId = "8001"
    FakeLiveHelper.lessonId = lessonId
    FakeLiveHelper.classTypeId = "7001"
    var group: LiveGroupUserInfoData? = null
    FakeLiveHelper.getGroupUserInfo(onSuccess = { group = it })
    idleUntil { group != null }
    FakeLiveHelper.initCK(group!!.liveStatus ?: 11)
    idleUntil { shadowOf(app).peekNextStartedActivity() != null }
    val router = Robolectric.buildActivity(GslRouterActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    idleUntil { shadowOf(router.get()).peekNextStartedActivity() != null }
    return shadowOf(router.get()).nextStartedActivity.also { router.destroy() }
}
