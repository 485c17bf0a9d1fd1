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
        LiveEntry.init()
        val params = LiveEntry.params("2")
        // the cloud-enjoy playback plays the teacher's shared screen ("aux"), recorded beside the camera
        LiveEntry.room("60002").getAsJsonObject("playback").getAsJsonArray("medias").apply {
            add(get(0).asJsonObject.deepCopy().apply { addProperty("streamType", "aux"); addProperty("file", "60002-aux.mp4") })
        }
        val intent = LiveEntry.route(LiveEntry.start(params))
        assertEquals(GslSaasPlaybackActByCloudEnjoy::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(GslSaasPlaybackActByCloudEnjoy::class.java, intent).setup().get()
        // the playback list, its record, the signal link and the player are ready: the loading mask goes
        GslBackend.await(20_000) { activity.findViewById<View>(R.id.v_loading_mask) == null }
        // and the player of the teacher's screen is prepared and plays
        GslBackend.await { activity.controller.playing }
    }
}
