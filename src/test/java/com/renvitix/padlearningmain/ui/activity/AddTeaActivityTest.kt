package com.renvitix.padlearningmain.ui.activity

import android.view.View
import backend.BackendServer
import com.brararel.idleUntil
import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.signedInBackend
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddTeaActivityTest {

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun showsTheServiceQrCodeOfTheCommonConfig() {
        signedInBackend()
        val addTea = Robolectric.buildActivity(AddTeaActivity::class.java).setup().get()
        val qr = addTea.findViewById<View>(R.id.ivQrBg)
        // the image request App's Glide keeps on the view: it loads the config's QR code
        idleUntil { qr.getTag(com.renvitix.learning.market.R.id.glideIndexTag)?.toString()?.contains("model=https://cdn.example/qr/service.png") == true }
    }
}
