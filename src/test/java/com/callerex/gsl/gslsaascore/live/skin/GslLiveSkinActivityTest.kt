package com.callerex.gsl.gslsaascore.live.skin

import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import backend.BackendServer
import com.callerex.gsl.GslBackend
import com.callerex.gsl.gsl_saas.im.view.GSLIMView
import com.callerex.gsl.gsl_saas.view.LoadingDialog
import com.callerex.gsl.gslsaascore.LiveEntry
import com.callerex.gsl.gslsaascore.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class GslLiveSkinActivityTest {

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun anOldSmallClassRoomOpensTheWebClassWhoseChatShowsTheTeachersText() {
        val intent = LiveEntry.typed("60005", "760005")
        assertEquals(GslLiveSkinActivity::class.java.name, intent.component?.className)

        val controller = Robolectric.buildActivity(GslLiveSkinActivity::class.java, intent).setup()
        val activity = controller.get()
        val page = LiveEntry.signalPage(activity.findViewById<LinearLayout>(R.id.webContainer).getChildAt(0) as WebView)
        // the class loads under the loading dialog; the page's first link fails: the dialog goes, the failure shows
        val loading = ShadowDialog.getLatestDialog() as LoadingDialog
        assertTrue(loading.isShowing)
        val error = activity.findViewById<View>(R.id.errorLayout)
        page.message("""{"parentType":9999,"subType":"CONNECT_FAILED"}""")
        GslBackend.await { error.visibility == View.VISIBLE }
        assertFalse(loading.isShowing)
        // the link comes up: the failure goes
        page.message("""{"parentType":9999,"subType":"CONNECT_SUCCESS"}""")
        GslBackend.await { error.visibility == View.GONE }
        assertFalse(loading.isShowing)
        page.message("""{"parentType":1,"subType":"TEXT","content":"{\"userFlag\":\"t1001\",\"userName\":\"张老师\",\"userRole\":\"teacher\",\"message\":\"上课啦\"}"}""")
        val chat = activity.findViewById<LinearLayout>(R.id.ll_im).getChildAt(1) as MessageListView
        val im = chat.getChildAt(0) as GSLIMView
        GslBackend.await { im.mRecyclerView.adapter!!.itemCount == 1 }
        controller.pause().stop().destroy()
    }
}
