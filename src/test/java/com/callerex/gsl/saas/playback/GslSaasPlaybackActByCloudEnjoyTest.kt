package com.callerex.gsl.saas.playback

import android.view.View
import backend.BackendServer
import com.callerex.gsl.GslBackend
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gslsaascore.LiveEntry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GslSaasPlaybackActByCloudEnjoyTest {

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun anEndedRoomOpensItsPlaybackThatLoadsTheRecord() {
        // room 60002 is over; its playback holds the teacher's camera and shared screen ("aux"), which this screen plays
        val intent = LiveEntry.typed("60002", "L60002")
        assertEquals(GslSaasPlaybackActByCloudEnjoy::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(GslSaasPlaybackActByCloudEnjoy::class.java, intent).setup().get()
        // the playback list, its record, the signal link and the player are ready: the loading mask goes
        GslBackend.await(20_000) { activity.findViewById<View>(R.id.v_loading_mask) == null }
        // and the player of the teacher's screen is prepared and plays
        GslBackend.await { activity.controller.playing }
    }
}
