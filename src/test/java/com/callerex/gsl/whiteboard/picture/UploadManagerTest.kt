package com.callerex.gsl.whiteboard.picture

import android.app.Activity
import android.content.Intent
import android.net.Uri
import backend.BackendServer
import com.callerex.gsl.GslBackend
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.live.GSLLiveActivityByCloudEnjoy
import com.callerex.gsl.gsl_saas.webViews
import com.callerex.gsl.gslsaascore.LiveEntry
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayInputStream

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class UploadManagerTest {

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun thePictureTheWhiteboardAsksForIsPickedUploadedToTheStoreAndItsUrlGoesBackToThePageOrItsFailure() {
        // the backend is up before the SDK starts, as in the program: UploadManager.init takes the setting then
        val params = LiveEntry.params("1")
        LiveEntry.init()
        val intent = LiveEntry.route(LiveEntry.start(params))
        val activity = Robolectric.buildActivity(GSLLiveActivityByCloudEnjoy::class.java, intent).setup().get()
        val board = webViews(activity.findViewById(R.id.sitLeftLiveContainer)).first { shadowOf(it).getJavascriptInterface("android") != null }

        // the whiteboard page asks for a picture from the album: the gallery opens
        val bridge = shadowOf(board).getJavascriptInterface("android")
        bridge.javaClass.getMethod("message", String::class.java).apply { isAccessible = true }
            .invoke(bridge, """{"type":"TAKE_PICTURE","content":{"action":"album"}}""")
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)

        // the gallery answers with a picture: it is uploaded, and the page gets its address
        val picture = Uri.parse("content://media/external/images/media/7")
        val bytes = ByteArray(4096) { (it * 31).toByte() }
        shadowOf(activity.contentResolver).registerInputStream(picture, ByteArrayInputStream(bytes))
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture))
        GslBackend.await(20_000) { shadowOf(board).lastEvaluatedJavascript?.contains("UPLOAD_PICTURE_CALLBACK") == true }

        val (stored, body) = BackendServer.backend!!.state.uploads.entries.single { it.key.startsWith("sample-file-bucket/") }
        assertArrayEquals(bytes, body)
        val script = shadowOf(board).lastEvaluatedJavascript.replace("\\/", "/")
        val url = "https://sample-file-bucket.files.example/" + stored.removePrefix("sample-file-bucket/")
        assertTrue(script, script.contains(""""imageUrl":"$url"""") && script.contains(""""success":"true""""))

        // the store refuses the next picture (the upload credentials were withdrawn): the page hears the upload failed
        BackendServer.backend!!.state.stsTokens.clear()
        bridge.javaClass.getMethod("message", String::class.java).apply { isAccessible = true }
            .invoke(bridge, """{"type":"TAKE_PICTURE","content":{"action":"album"}}""")
        val again = shadowOf(activity).nextStartedActivityForResult
        val second = Uri.parse("content://media/external/images/media/8")
        shadowOf(activity.contentResolver).registerInputStream(second, ByteArrayInputStream(bytes))
        shadowOf(activity).receiveResult(again.intent, Activity.RESULT_OK, Intent().setData(second))
        GslBackend.await(20_000) { shadowOf(board).lastEvaluatedJavascript?.contains(""""success":"false"""") == true }
    }
}
