package com.renvitix.padlearningmain.ui.activity

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import backend.BackendServer
import com.brararel.idleUntil
import com.renvitix.aicompanion.ui.AiStudyMainActivity
import com.renvitix.aicompanion.viewmodule.AiVideosViewModel
import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.click
import com.renvitix.padlearningmain.signedInBackend
import com.brararel.tap
import com.renvitix.padlearningmain.ui.fragment.ActivateLockDialogFragment
import com.renvitix.padlearningmain.ui.fragment.StudyReportDialog
import com.soldador.hybridcontainer.base.AXXBaseWebFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class CoursesLectureListActivityTest {

    @After
    fun stopBackend() = BackendServer.stop()

    private lateinit var controller: ActivityController<CoursesLectureListActivity>

    private fun lectures(): CoursesLectureListActivity {
        val intent = Intent().putExtra("courseId", "5001").putExtra("courseName", "一年级思维训练（春）").putExtra("source", 1)
        controller = Robolectric.buildActivity(CoursesLectureListActivity::class.java, intent).setup()
        val lectures = controller.get()
        idleUntil { lectures.binding.coursesLectureRecyclerView.adapter?.itemCount == 4 && rows(lectures).isNotEmpty() }
        assertEquals("共4讲", lectures.binding.tvLessonNumber.text.toString())
        return lectures
    }

    /** The lesson rows on screen. */
    private fun rows(lectures: CoursesLectureListActivity): List<View> =
        (0 until 3).mapNotNull { lectures.binding.coursesLectureRecyclerView.findViewHolderForAdapterPosition(it)?.itemView }

    private fun lesson(lectures: CoursesLectureListActivity, i: Int): View = rows(lectures)[i]

    @Test
    fun anUnpaidStudentsLessonsAreLockedAndOpenTheActivationPathAndTheCourseIsFavoured() {
        val backend = signedInBackend()
        val student = backend.state.student("20001")!!
        val lectures = lectures()

        rows(lectures).forEach { assertEquals(View.VISIBLE, it.findViewById<View>(R.id.lockIv).visibility) }
        lesson(lectures, 0).tap()
        idleUntil { lectures.supportFragmentManager.fragments.any { it is ActivateLockDialogFragment } }

        lectures.binding.ivCollect.click()
        idleUntil { 5001 in student.favourites && shadowOf(lectures.binding.ivCollect.drawable).createdFromResId == R.mipmap.foxmain_collect_success_icon2 }
        lectures.binding.ivCollect.click()
        idleUntil { 5001 !in student.favourites }
    }

    @Test
    fun aLessonUnlockedWhileTheListIsOpenNoLongerOpensTheActivationPath() {
        val backend = signedInBackend()
        val lectures = lectures()
        assertEquals(View.VISIBLE, lesson(lectures, 0).findViewById<View>(R.id.lockIv).visibility)

        // the course is activated elsewhere; back on the list, its rows are bound again, unlocked
        backend.state.grant("20001")
        controller.pause().resume()
        idleUntil { rows(lectures).none { it.findViewById<View>(R.id.lockIv).visibility == View.VISIBLE } }
        lesson(lectures, 0).tap()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(lectures.supportFragmentManager.fragments.any { it is ActivateLockDialogFragment })
    }

    @Test
    fun aGrantedStudentsLessonPlays() {
        signedInBackend().state.grant("20001")
        val lectures = lectures()

        assertTrue(lesson(lectures, 0).findViewById<View>(R.id.lockIv).visibility != View.VISIBLE)
        lesson(lectures, 0).findViewById<View>(R.id.studyVideoGroup).click()
        // (the lecture list opened the AI guide's page first)
        val opened = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .first { it.component?.className == AiStudyMainActivity::class.java.name }
        assertEquals("9001", opened.getStringExtra("lessonId"))

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val lesson = Robolectric.buildActivity(AiStudyMainActivity::class.java, opened).setup().get()
        val videos = ViewModelProvider(lesson)[AiVideosViewModel::class.java]
        idleUntil { videos.videoIsReady }
        assertEquals("数一数", videos.videoDataSource?.lessonName)
    }

    @Test
    fun aFinishedLessonsReportIsOnePageAfterARotation() {
        signedInBackend().state.student("20001")!!.finished += 9001L
        val intent = Intent().putExtra("courseId", "5001").putExtra("courseName", "一年级思维训练（春）").putExtra("source", 1)
        val controller = Robolectric.buildActivity(CoursesLectureListActivity::class.java, intent).setup()
        idleUntil { rows(controller.get()).isNotEmpty() }
        lesson(controller.get(), 0).findViewById<View>(R.id.studyReportSl).tap()
        idleUntil { controller.get().supportFragmentManager.fragments.any { it is StudyReportDialog } }

        controller.recreate()
        idleUntil { controller.get().supportFragmentManager.fragments.any { it is StudyReportDialog } }
        val report = controller.get().supportFragmentManager.fragments.filterIsInstance<StudyReportDialog>().single()
        assertEquals(1, report.childFragmentManager.fragments.filterIsInstance<AXXBaseWebFragment>().size)
    }
}
