/*
 * Handles the result of an image pick. A non-null Uri is uploaded under a timestamped name such as
 * homework_<millis>.jpg, with the results going to ImageUploadCallback and GslUploadFailCallback.
 * A null Uri shows a cancel message and sends the whiteboard an empty result.
 */
package com.callerex.gsl.gsl_saas.live

import android.net.Uri

import com.callerex.gsl.whiteboard.picture.UploadManager

class GslPickImageCallback(private val activity: GSLLiveActivityByCloudEnjoy) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        if (uri != null) {
            UploadManager.uploadFile(
                uri,
                "homework_${System.currentTimeMillis()}.jpg",
                ImageUploadCallback(activity),
                GslUploadFailCallback(activity)
            )
        } else {
            activity.showSysMsg("取消！")
            //处理白板失败
            activity.whiteBoardView.uploadImageCallback("")
        }
    }
}
