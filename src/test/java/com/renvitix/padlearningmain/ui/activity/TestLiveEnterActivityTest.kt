package com.renvitix.padlearningmain.ui.activity

import android.Manifest
import android.view.View
import android.widget.EditText
import backend.BackendServer
import com.brararel.enterApp
import com.brararel.idleUntil
import com.brararel.signIn
import com.brararel.tap
import com.callerex.gsl.gsl_saas.live.GSLLiveActivityByCloudEnjoy
import com.callerex.gsl.gslsaascore.router.GslRouterActivity
import com.renvitix.padlearningmain.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TestLiveEnterActivityTest {

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun theTypedRoomSignedWithTheAppSecretEntersItsClassOnTheSdkHostWhenNoneIsTyped() {
        val backend = BackendServer.start()
        val app = enterApp()
        signIn(backend)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val enter = Robolectric.buildActivity(TestLiveEnterActivity::class.java).setup().get()
        enter.findViewById<EditText>(R.id.et_app_id).setText("10001")
        enter.findViewById<EditText>(R.id.et_secret).setText(backend.seed.getAsJsonArray("liveApps")[0].asJsonObject["secret"].asString)
        enter.findViewById<EditText>(R.id.et_room_id).setText("60001")
        enter.findViewById<EditText>(R.id.et_live_id).setText("L60001")
        enter.findViewById<EditText>(R.id.et_sdk_host).setText("")
        enter.findViewById<View>(R.id.btn_start).tap()

        val router = shadowOf(enter).nextStartedActivity
        assertEquals(GslRouterActivity::class.java.name, router.component?.className)
        val routing = Robolectric.buildActivity(GslRouterActivity::class.java, router).setup().get()
        idleUntil { shadowOf(routing).peekNextStartedActivity() != null }
        assertEquals(GSLLiveActivityByCloudEnjoy::class.java.name, shadowOf(routing).nextStartedActivity.component?.className)
    }
}
