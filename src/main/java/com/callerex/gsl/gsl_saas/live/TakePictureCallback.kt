package com.callerex.gsl.gsl_saas.live

import com.callerex.gsl.common.express.GslBuriedPointExpress

/**
 * The whiteboard page asks for a picture: "camera" takes a photo, any other action picks one from
 * the gallery; the result comes back through onActivityResult and GslPickImageCallback.
 */
internal class TakePictureCallback(private val activity: GSLLiveActivityByCloudEnjoy) : (String) -> Unit {
    override fun invoke(action: String) {
        GslBuriedPointExpress.timeline(GSLLiveActivityByCloudEnjoy.MOD, "takePicture", "白板请求图片:$action")
        if (action == "camera") activity.imagePickerHelper.pickFromCamera() else activity.imagePickerHelper.pickFromGallery()
    }
}
