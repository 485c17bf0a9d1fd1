package com.callerex.gaosil.signal

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.callerex.gaosil.common.GslLiveManager
import com.callerex.gaosil.signaling.GslSignalClient
import com.callerex.gaosil.signaling.IGslSignalCallBack
import com.callerex.gaosil.signaling.entity.GslWebConfig
import com.callerex.gaosil.signaling.entity.Signal
import com.callerex.gsl.GslSDK
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The legacy web signalling: the center loads the signal page with the room's parameters, the
 * page's messages (through its "android" interface) reach the listener, and sent signals go to
 * the page's message().
 */
@RunWith(RobolectricTestRunner::class)
class GslSignalCenterTest {

    @Test
    fun pageSignalsReachTheListenerAndSentSignalsReachThePage() {
        GslSDK.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        GslLiveManager.getInstance().configSignalUrl("http://localhost/stage.html")
        val got = mutableListOf<String>()
        val center = GslSignalCenter()
        center.init(activity, "app1", "tk", "s1", "r1", "l1", mapOf("userName" to "Stu"), object : IGslSignalCallBack {
            override fun onSignalConnected(isConnected: Boolean) { got += "connected:$isConnected" }
            override fun onSignalReceived(entity: Signal) { got += "${entity.parentType}/${entity.subType}/${entity.content}" }
            override fun onSignalError(code: Int, msg: String) { got += "error:$code" }
            override fun onSignalUserJoin(userFlag: String, groupFlag: String, role: String, bodyMessage: String) { got += "join:$userFlag/$role" }
            override fun onSignalUserLeave(userId: String, groupFlag: String, role: String, bodyMessage: String) { got += "leave:$userId" }
        }, GslWebConfig())

        val page = shadowOf(center.getWebview())
        assertEquals("http://localhost/stage.html?appId=app1&token=tk&userFlag=s1&groupFlag=all&roomId=r1&liveId=l1&role=student&userName=Stu",
            page.lastLoadedUrl)
        val android = page.getJavascriptInterface("android") as GslSignalClient
        android.message("""{"parentType":9999,"subType":"CONNECT_SUCCESS"}""")
        android.message("""{"parentType":4,"subType":"ONLINE","content":"{\"user\":{\"userFlag\":\"t1\",\"groupFlag\":\"all\",\"role\":\"teacher\"}}"}""")
        android.message("""{"parentType":1,"subType":"TEXT","content":"hello"}""")
        android.message("""{"parentType":9999,"subType":"SEND_FAILED"}""")

        center.sendCommonSignal(Signal(1, "TEXT", "all", null, "hi"))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("connected:true", "join:t1/teacher", "1/TEXT/hello", "error:-201"), got)
        val sent = JSONObject(page.lastEvaluatedJavascript.removePrefix("javascript:message(").removeSuffix(")"))
        assertEquals(listOf("TEXT", "hi", "all"), listOf(sent.getString("subType"), sent.getString("content"), sent.getString("targetGroupFlag")))
    }
}
