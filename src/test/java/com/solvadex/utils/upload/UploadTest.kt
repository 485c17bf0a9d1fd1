package com.solvadex.utils.upload

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.util.Base64
import androidx.lifecycle.ViewModelProvider
import backend.BackendServer
import com.brararel.idleUntil
import com.brararel.signIn
import com.renvitix.aicompanion.ui.AiStudyMainActivity
import com.renvitix.aicompanion.viewmodule.AiVideosViewModel
import com.renvitix.learning.market.App
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class UploadTest {
    private val backend = BackendServer.start()
    private val app = RuntimeEnvironment.getApplication() as App
    private val answers = "https://q-customer.upload.example/"

    @After
    fun stopBackend() {
        BackendServer.stop()
    }

    private fun enter() {
        app.initAfterPrivacyConsent()
        signIn(backend, "13800000001", "20001")
    }

    /** Lesson 9001 opened as the course list does; its detail carries the upload token of the lesson's answers. */
    private fun openLesson(): AiStudyMainActivity {
        enter()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val intent = Intent(app, AiStudyMainActivity::class.java).putExtra("courseId", "5001").putExtra("lessonId", "9001").putExtra("lessonNum", "1")
        val activity = Robolectric.buildActivity(AiStudyMainActivity::class.java, intent).setup().get()
        idleUntil { lessonOf(activity).videoIsReady }
        return activity
    }

    private fun lessonOf(activity: AiStudyMainActivity) = ViewModelProvider(activity)[AiVideosViewModel::class.java]

    private fun listener(done: (List<String>?) -> Unit) = object : Upload.UploadListener {
        override fun uploadSuccess(vararg urls: String) = done(urls.toList())
        override fun uploadError() = done(null)
    }

    @Test
    fun aPhotoAnswerInTheLessonIsKeptByTheStoreAndReportedWithItsUrl() {
        val activity = openLesson()
        lessonOf(activity).localScreenshotByAli(Bitmap.createBitmap(462, 260, Bitmap.Config.ARGB_8888))

        val report = "screenshot/20001/9001"
        idleUntil { backend.state.uploads.containsKey(report) }
        val url = String(backend.state.uploads[report]!!)
        assertTrue(url, url.startsWith(answers + "student/avatar/") && url.endsWith(".jpg"))
        assertTrue(backend.state.uploads["q-customer/" + url.removePrefix(answers)]!!.isNotEmpty())
    }

    @Test
    fun theSignedUploadersPostTheFileWhereTheSignatureSays() {
        enter()
        val png = byteArrayOf(-119, 80, 78, 71, 1, 2, 3)
        val results = HashMap<Int, List<String>?>()
        for (type in 1..2) {
            Upload.upload(type, backend.storage.storageToken(), "data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP), "png", false,
                listener { results[type] = it })
        }
        idleUntil { results.size == 2 }

        for (type in 1..2) {
            val (key, url) = results[type]!!
            assertEquals("https://storage-file-bucket.files.example/$key", url)
            assertTrue(key, key.startsWith("HjBDrz/") && key.endsWith(".png"))
            assertArrayEquals(png, backend.state.uploads["storage-file-bucket/$key"])
        }
    }

    @Test
    fun uploadsWithTokensTheStoreDidNotIssueAreRefused() {
        val activity = openLesson()
        // a well-formed upload token, signed by someone else
        val policy = java.util.Base64.getUrlEncoder().encodeToString("""{"scope":"q-customer","deadline":${System.currentTimeMillis() / 1000 + 3600}}""".toByteArray())
        lessonOf(activity).token = "AKforged:c2lnbmVkLWVsc2V3aGVyZQ==:$policy"
        lessonOf(activity).localScreenshotByAli(Bitmap.createBitmap(462, 260, Bitmap.Config.ARGB_8888))
        // the lesson's failure path
        idleUntil { ShadowLog.getLogs().any { it.msg == "上传失败" } }

        var signed: List<String>? = listOf()
        Upload.upload(1, "not-issued", "data:image/png;base64,AAEC", "png", false, listener { signed = it })
        idleUntil { signed == null }
        assertTrue(backend.state.uploads.keys.toString(), backend.state.uploads.keys.none { it.startsWith("q-customer/") || it.startsWith("storage-file-bucket/") || it.startsWith("screenshot/") })
    }
}
