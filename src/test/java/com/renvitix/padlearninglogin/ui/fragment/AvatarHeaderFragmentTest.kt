package com.renvitix.padlearninglogin.ui.fragment

import com.brararel.enterApp
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.brararel.idleUntil
import com.brararel.signIn
import com.renvitix.padlearninglogin.R
import com.renvitix.padlearninglogin.ui.activity.PersonCenterActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AvatarHeaderFragmentTest {
    private val backend = BackendServer.start()

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun avatarTabListsTheHeadsAndWearsTheTappedOne() {
        enterApp()
        signIn(backend, "13800000001", "20001")
        val person = Robolectric.buildActivity(PersonCenterActivity::class.java).setup().get()
        person.findViewById<View>(R.id.avatar_setting_rb).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        val heads = person.supportFragmentManager.findFragmentByTag("AvatarSettingFragment")!!
            .childFragmentManager.fragments.filterIsInstance<AvatarHeaderFragment>().first()
        val list = heads.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { (list.adapter?.itemCount ?: 0) == 3 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1600, 900)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick() // the third head: the cat

        val student = backend.state.student("20001")!!
        idleUntil { student.headImgId == 3 }
        assertEquals(3, student.pendants[1])
    }

    @Test
    fun aRotationOnTheAvatarTabShowsItsHeadsAgain() {
        enterApp()
        signIn(backend, "13800000001", "20001")
        val controller = Robolectric.buildActivity(PersonCenterActivity::class.java).setup()
        controller.get().findViewById<View>(R.id.avatar_setting_rb).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        controller.recreate() // a rotation: the fragment manager re-creates the pages
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val setting = controller.get().supportFragmentManager.findFragmentByTag("AvatarSettingFragment")!!
        idleUntil { setting.childFragmentManager.fragments.filterIsInstance<AvatarHeaderFragment>().any { it.view?.isShown == true } }
        val heads = setting.childFragmentManager.fragments.filterIsInstance<AvatarHeaderFragment>().single { it.view?.isShown == true }
        val list = heads.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { (list.adapter?.itemCount ?: 0) == 3 }
    }
}
