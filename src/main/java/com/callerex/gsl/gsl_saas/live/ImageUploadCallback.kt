/*
 * Reports a finished image upload with a system message, then hands the returned string to the
 * whiteboard.
 */
package com.callerex.gsl.gsl_saas.live

internal class ImageUploadCallback(private val activity: GSLLiveActivityByCloudEnjoy) : (String) -> Unit {

    override fun invoke(it: String) {
        activity.showSysMsg("图片上传成功！")
        activity.whiteBoardView.uploadImageCallback(it)
    }

}
