/*
 * When the dialog's right button is pressed, this opens the system settings screen that grants
 * this app's package the overlay permission. Any other button does nothing.
 */
package com.callerex.gsl.gsl_saas.live

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.callerex.gsl.gsl_saas.view.WarnDialog

internal class OverlayPermissionListener(private val activity: GSLLiveActivityByCloudEnjoy) : (WarnDialog.ButtonType) -> Unit {

    override fun invoke(it: WarnDialog.ButtonType) {
        if (it == WarnDialog.ButtonType.RIGHT) {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
            activity.startActivity(intent)
        }
    }

}
