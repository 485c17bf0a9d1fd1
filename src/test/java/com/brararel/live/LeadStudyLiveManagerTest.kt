package com.brararel.live

import android.Manifest
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.brararel.R
import com.brararel.enterApp
import com.brararel.idleUntil
import com.brararel.signIn
import com.brararel.tap
import com.callerex.gsl.gslsaascore.GsLiveManager
import com.callerex.gsl.gslsaascore.router.GslRouterActivity
import com.callerex.gsl.gslsaascore.router.LiveParams
import com.renvitix.padlearningmain.ui.activity.XDHomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
class LeadStudyLiveManagerTest {

    @After
    fun stopBackend() = BackendServer.stop()


    @Test
    fun theFloatingEntryOnHomeListsTheLessonsAndOneOnNowEntersItsRoom() {
        val backend = BackendServer.start()
        val app = enterApp()
        signIn(backend)
        backend.state.grant("20001")
        backend.state.student("20001")!!.endedGuides += "1" // home's first-visit guide seen before
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.BLUETOOTH_CONNECT)
        Robolectric.buildActivity(XDHomeActivity::class.java).setup()

        // home's entitlements, from the backend, show the floating entry
        val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        val entry = { windows.views.mapNotNull { it.findViewById<View>(R.id.enterLiveIv) }.singleOrNull() }
        idleUntil { entry() != null }
        entry()!!.tap()

        val dialog = LeadStudyLiveManager.getInstance().infoDialog!!
        val list = { dialog.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        idleUntil { (list()?.childCount ?: 0) > 0 }
        val lesson = list()!!.getChildAt(0)
        assertEquals("前往领学", lesson.findViewById<TextView>(R.id.statusTv).text.toString())
        lesson.findViewById<View>(R.id.goBtn).tap()
        var room: Intent? = null
        idleUntil {
            room = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == GslRouterActivity::class.java.name }
            room != null
        }
        val params = room!!.getSerializableExtra(GsLiveManager.LIVEPARAMS) as LiveParams
        assertEquals("60001", params.roomId)
        assertEquals("20001", params.userId)
    }
}
