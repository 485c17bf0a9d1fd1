package com.renvitix.padlearninglogin.ui.activity

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import backend.BackendServer
import com.aigestudio.wheelpicker.widgets.WheelDatePicker
import com.brararel.enterApp
import com.brararel.fragment.SelectDateDialogFragment
import com.brararel.fragment.SelectGradeDialogFragment
import com.brararel.idleUntil
import com.brararel.signIn
import com.brararel.tap
import com.brararel.view.AutoNewLineLayout
import com.renvitix.padlearninglogin.R
import com.renvitix.padlearninglogin.ui.fragment.PersonInfoFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EditPersonInfoActivityTest {
    private val backend = BackendServer.start()

    @After
    fun stopBackend() = BackendServer.stop()


    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun newAccountWithPickedGradeAndBirthdayIsCreatedForTheSignedInParent() {
        enterApp()
        signIn(backend, "13800000002", "20003") // a parent with one child: the account entry creates another
        val before = backend.state.accounts["13800000002"]!!.students.map { it.userId }.toSet()
        val person = Robolectric.buildActivity(PersonCenterActivity::class.java).setup().get()
        val info = person.supportFragmentManager.findFragmentByTag("PersonInfoFragment") as PersonInfoFragment
        idleUntil { info.requireView().findViewById<TextView>(R.id.nameTv).text.toString() == backend.state.student("20003")!!.name }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the click debouncer counts from boot
        info.requireView().findViewById<View>(R.id.accountGroup).performClick()
        val editor = Robolectric.buildActivity(EditPersonInfoActivity::class.java, shadowOf(person).nextStartedActivity).setup().get()

        editor.findViewById<EditText>(R.id.etUserName).setText("小雪")
        editor.findViewById<View>(R.id.girlCl).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // clicks are debounced

        editor.findViewById<View>(R.id.gradeNameValueTv).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val grades = editor.supportFragmentManager.fragments.filterIsInstance<SelectGradeDialogFragment>().single()
        idleUntil { grades.view?.let { v -> textViews(v).any { it.id == com.brararel.R.id.tvName } } == true }
        val firstGrade = textViews(grades.requireView()).first { it.id == com.brararel.R.id.tvName }
        var chip: View = firstGrade
        while (chip.parent !is AutoNewLineLayout) chip = chip.parent as View
        chip.performClick()
        grades.requireView().findViewById<View>(com.brararel.R.id.btnRight).tap()
        assertEquals(firstGrade.text.toString(), editor.findViewById<TextView>(R.id.gradeNameValueTv).text.toString())

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        editor.findViewById<View>(R.id.birthDayValueTv).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val dates = editor.supportFragmentManager.fragments.filterIsInstance<SelectDateDialogFragment>().single()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val wheels = dates.requireView().findViewById<WheelDatePicker>(com.brararel.R.id.wheelPicker)
        (wheels.getChildAt(0) as NumberPicker).value = wheels.currentDate.year + 1900 - 8
        (wheels.getChildAt(1) as NumberPicker).value = 3
        (wheels.getChildAt(2) as NumberPicker).value = 9
        dates.requireView().findViewById<View>(com.brararel.R.id.btnRight).tap()
        val birthday = "${wheels.currentDate.year + 1900}-03-09"
        assertEquals(birthday, editor.findViewById<TextView>(R.id.birthDayValueTv).text.toString())

        editor.findViewById<View>(R.id.saveBtn).tap()
        idleUntil { editor.isFinishing }

        assertEquals(1002, shadowOf(editor).resultCode)
        val created = backend.state.accounts["13800000002"]!!.students.single { it.userId !in before }
        assertEquals("小雪", created.name)
        assertEquals(0, created.gender)
        assertEquals(birthday, created.birthday)
        val grade = backend.seed.getAsJsonArray("departments").flatMap { it.asJsonObject.getAsJsonArray("grades") }
            .map { it.asJsonObject }.single { it.get("id").asInt == created.gradeId }
        assertEquals(firstGrade.text.toString(), grade.get("name").asString)
    }
}
