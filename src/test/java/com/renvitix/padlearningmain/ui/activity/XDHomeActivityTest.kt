package com.renvitix.padlearningmain.ui.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import backend.BackendServer
import com.brararel.idleUntil
import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.click
import com.renvitix.padlearningmain.signedInBackend
import com.renvitix.padlearningmain.withText
import com.renvitix.padlearningmain.ui.activity.coin.GoldCoinDetailActivity
import com.brararel.tap
import com.renvitix.padlearningmain.ui.fragment.HomeMyCourseFragment
import com.renvitix.padlearningmain.ui.fragment.XDHomeNormalTabFragment
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class XDHomeActivityTest {

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun firstVisitPlaysTheGuideThenShowsTheGradeTheUnpaidBadgeAndTheSubjectsCourses() {
        val backend = signedInBackend()
        val student = backend.state.accounts["13800000001"]!!.students.first { it.userId == "20001" }
        val home = Robolectric.buildActivity(XDHomeActivity::class.java).setup().get()

        val guide = home.findViewById<View>(R.id.guideIv)
        idleUntil { guide.visibility == View.VISIBLE }
        repeat(7) { guide.click() }
        assertEquals(View.GONE, guide.visibility)

        // "我的学习" and the seeded subject tabs 数学, 语文
        val pager = home.findViewById<ViewPager2>(R.id.homePager)
        idleUntil { pager.adapter?.itemCount == 3 }
        val grade = home.findViewById<TextView>(R.id.gradeTv)
        try {
            idleUntil { grade.text.toString() == "一年级" }
        } catch (e: AssertionError) {
            throw AssertionError("grade shown: '${grade.text}', kept: '${com.brararel.base.STBaseConstants.userInfo?.gradeStr}'", e)
        }
        idleUntil { "1" in student.endedGuides }
        // nothing granted: the one "no equity" badge
        val badges = home.findViewById<ViewGroup>(R.id.vipsStatusCl)
        idleUntil { badges.childCount == 1 }
        assertEquals(R.mipmap.foxmain_vip_no, shadowOf(badges.getChildAt(0).background).createdFromResId)

        home.findViewById<View>(R.id.enterLiveBtn).click()
        assertEquals(TestLiveEnterActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)

        // the 数学 tab: its seat-1 category's courses with the default scheme, seat 2's course by scheme; a course opens
        // its lecture list, "more" the course resources
        pager.setCurrentItem(1, false)
        idleUntil { home.supportFragmentManager.fragments.any { it is XDHomeNormalTabFragment && it.view != null } }
        val subject = home.supportFragmentManager.fragments.filterIsInstance<XDHomeNormalTabFragment>().first().requireView()
        idleUntil { subject.findViewById<TextView>(R.id.seatNum1Tip).text.toString() == "思维训练" }
        val seat1 = subject.findViewById<View>(R.id.eatNum1ContentGroup)
        idleUntil { seat1.withText("一年级思维训练（春）").isNotEmpty() }
        assertEquals(1, seat1.withText("一年级思维训练（秋）").size)
        assertEquals("春季-人教版", subject.findViewById<TextView>(R.id.seatNum1SchemeTv).text.toString())
        val seat2 = subject.findViewById<View>(R.id.eatNum2ContentGroup)
        assertEquals("培优拓展", subject.findViewById<TextView>(R.id.seatNum2Tip).text.toString())
        assertEquals(1, seat2.withText("培优").size)
        assertEquals(1, seat2.withText("一年级培优拓展").size)
        (seat1.withText("一年级思维训练（春）").single().parent as View).tap()
        val lectures = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(CoursesLectureListActivity::class.java.name, lectures.component?.className)
        assertEquals("5001", lectures.getStringExtra("courseId"))
        // the common config's service QR: adding the teacher
        subject.findViewById<View>(R.id.seatNumQrCodeAnchor).tap()
        assertEquals(AddTeaActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component?.className)
        subject.findViewById<View>(R.id.moreGroupView1).tap()
        val resources = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(XDResourcesActivity::class.java.name, resources.component?.className)
        assertEquals(101, resources.getIntExtra("categoryId", -1))
    }

    @Test
    fun myStudyShowsTheStudentsOverviewAndGold() {
        val backend = signedInBackend()
        val student = backend.state.accounts["13800000001"]!!.students.first { it.userId == "20001" }
        student.endedGuides += "1"
        student.studied[5001] = System.currentTimeMillis()
        student.finished += 9001L
        val home = Robolectric.buildActivity(XDHomeActivity::class.java).setup().get()

        val pager = home.findViewById<ViewPager2>(R.id.homePager)
        idleUntil { pager.adapter?.itemCount == 3 }
        val myStudy = home.supportFragmentManager.fragments.filterIsInstance<HomeMyCourseFragment>().single()
        val page = myStudy.requireView()
        idleUntil { page.findViewById<TextView>(R.id.totalStudyTv).text.toString() == "4" }
        assertEquals("1", page.findViewById<TextView>(R.id.aleradyStudyTv).text.toString())
        idleUntil { page.findViewById<TextView>(R.id.myGoldTv).text.toString() == "120" }

        page.findViewById<View>(R.id.myGoldTv).click()
        val gold = shadowOf(home).nextStartedActivity
        assertEquals(GoldCoinDetailActivity::class.java.name, gold.component?.className)
        assertEquals(120, gold.getIntExtra("coinCount", 0))
        assertTrue(home.findViewById<View>(R.id.guideIv).visibility != View.VISIBLE)
    }

    /** Home back after an hour: the 数学 tab asks for its categories again and shows its seat-1 courses once, not twice. */
    @Test
    fun aSubjectTabAskedAgainShowsItsSeatOneCoursesOnce() {
        val backend = signedInBackend()
        backend.state.accounts["13800000001"]!!.students.first { it.userId == "20001" }.endedGuides += "1"
        val controller = Robolectric.buildActivity(XDHomeActivity::class.java).setup()
        val home = controller.get()
        val pager = home.findViewById<ViewPager2>(R.id.homePager)
        idleUntil { pager.adapter?.itemCount == 3 }
        pager.setCurrentItem(1, false)
        idleUntil { home.supportFragmentManager.fragments.any { it is XDHomeNormalTabFragment && it.view != null } }
        val math = home.supportFragmentManager.fragments.filterIsInstance<XDHomeNormalTabFragment>().first { it.categoryId == 82 }
        val seat1 = math.requireView().findViewById<ViewGroup>(R.id.eatNum1ContentGroup)
        idleUntil { seat1.withText("一年级思维训练（春）").isNotEmpty() }
        val first = seat1.getChildAt(0)

        // the last answer an hour old (the tab's interval): coming back to home asks again
        math.currentTimeMill -= 61 * 60 * 1000
        controller.pause().resume()
        idleUntil { seat1.getChildAt(seat1.childCount - 1) !== first }
        assertEquals(1, seat1.childCount)
        assertEquals(1, seat1.withText("一年级思维训练（春）").size)
    }
}
