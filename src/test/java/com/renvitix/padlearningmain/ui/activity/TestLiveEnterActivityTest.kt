package com.renvitix.padlearningmain.ui.activity

import android.view.View
import android.widget.EditText
import backend.BackendServer
import com.callerex.gsl.gslsaascore.GsLiveManager
import com.callerex.gsl.gslsaascore.router.GslRouterActivity
import com.callerex.gsl.gslsaascore.router.LiveParams
import com.renvitix.padlearninglogin.PadTestApp
import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.click
import com.renvitix.padlearningmain.signedInBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PadTestApp::class)
class TestLiveEnterActivityTest {

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun theTypedRoomGoesToTheLiveRouterAsTheSignedInStudent() {
        val backend = signedInBackend()
        val enter = Robolectric.buildActivity(TestLiveEnterActivity::class.java).setup().get()
        fun field(id: Int) = enter.findViewById<EditText>(id)

        // no app id or room yet: nothing opens
        enter.findViewById<View>(R.id.btn_start).click()
        assertNull(shadowOf(enter).nextStartedActivity)

        field(R.id.et_app_id).setText("10001")
        field(R.id.et_room_id).setText("60001")
        field(R.id.et_live_id).setText("L60001")
        field(R.id.et_sdk_host).setText(backend.url)
        enter.findViewById<View>(R.id.btn_start).click()
        val router = shadowOf(enter).nextStartedActivity
        assertEquals(GslRouterActivity::class.java.name, router.component?.className)
        val params = router.getSerializableExtra(GsLiveManager.LIVEPARAMS) as LiveParams
        assertEquals("10001", params.appId)
        assertEquals("60001", params.roomId)
        assertEquals("20001", params.userId)
        assertEquals("小明", params.userName)
    }
}
