/*
 * The error text is ignored; a failure message is shown and the whiteboard gets an empty upload
 * result.
 */
package com.callerex.gsl.gsl_saas.live

class GslUploadFailCallback(private val activity: GSLLiveActivityByCloudEnjoy) : (String) -> Unit {
    override fun invoke(it: String) {
        activity.showSysMsg("图片上传失败！")
        //处理白板失败
        activity.whiteBoardView.uploadImageCallback("")
    }
}
