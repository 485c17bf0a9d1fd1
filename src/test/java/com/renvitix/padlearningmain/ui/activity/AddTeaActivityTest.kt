package com.renvitix.padlearningmain.ui.activity

import backend.BackendServer
import com.brararel.idleUntil
import com.renvitix.padlearninglogin.PadTestApp
import com.renvitix.padlearningmain.signedInBackend
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PadTestApp::class)
class AddTeaActivityTest {

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun showsTheServiceQrCodeFromTheCommonConfig() {
        signedInBackend()
        val addTea = Robolectric.buildActivity(AddTeaActivity::class.java).setup().get()
        idleUntil { addTea.serviceQrCode == "https://cdn.example/qr/service.png" }
    }
}
