/*
 * Exposes picture actions to web pages over the JS bridge: a full-screen view of one image, a
 * swipeable preview of an image list, and taking a photo through a routed camera screen.
 * takeJzxPhoto stores the JS callback and starts the camera screen for a result. onActivityResult
 * later matches REQUEST_PHOTO_CODE, reads the returned URL and answers the stored callback, so
 * both steps must happen on the same module instance, in that order. A second takeJzxPhoto before
 * the result arrives replaces the first callback.
 */
package com.soldador.hybridcontainer.modules

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSON
import com.soldador.hybridcontainer.activity.AXXImagePreviewActivity
import com.soldador.hybridcontainer.album.AXXPicturePreview
import com.soldador.hybridcontainer.modules.base.AXXBaseModule
import com.soldador.hybridcontainer.utils.JSMethod
import com.soldador.routerservice.AxxRouterManager
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.solvadex.base.log.LogUtil

/**
 * 图片
 *
 */
class AXXHbdPictureModule : AXXBaseModule() {

    /**
     * Request code that links the camera navigation in takeJzxPhoto to its result in
     * onActivityResult.
     */
    private val REQUEST_PHOTO_CODE = 0x11

    @JSMethod(uiThread = true)
    fun getPictures(params: String?, callback: CallBackFunction?) {
        LogUtil.i("$TAG --->getPictures --->params: $params")
    }

    @JSMethod(uiThread = true)
    fun getPicture(params: String?, callback: CallBackFunction?) {
        LogUtil.i("$TAG --->getPicture --->params: $params")
    }

    /**
     * Holds the callback between takeJzxPhoto and onActivityResult. It is not cleared after use,
     * so it keeps the last callback given.
     */
    private var mPhotoCallback: CallBackFunction? = null
    @JSMethod(uiThread = true)
    fun takeJzxPhoto(callback: CallBackFunction?) {
        mPhotoCallback = callback
        AxxRouterManager.getInstance().build("/padstudent/AxxCameraPhotoActivity")
            .navigation(currentActivity, REQUEST_PHOTO_CODE)
    }

    @JSMethod(uiThread = true)
    fun showBigPicture(params: String?) {
        LogUtil.i("$TAG --->showBigPicture --->params: $params")
        params ?: return
        try {
            val jsonObject = JSON.parseObject(params)
            if (jsonObject != null) {
                val imgUrl = jsonObject.getString("imgUrl")
                // If there is no current activity, the !! throws, and the catch below logs the
                // error without opening anything.
                val intent = Intent(currentActivity!!, AXXImagePreviewActivity::class.java)
                    .putExtra("url", imgUrl)
                currentActivity!!.startActivity(intent)
            }
        } catch (e: Exception) {
            LogUtil.i("$TAG --->showBigPicture --->error: $e")
        }
    }

    @JSMethod(uiThread = true)
    fun showPicturePreView(params: String?) {
        LogUtil.i("$TAG --->showPicturePreView --->params: $params")
        params ?: return
        try {
            val jsonObject = JSON.parseObject(params)
            if (jsonObject != null) {
                // getIntValue yields 0 when position is absent, so the preview starts at the first
                // image.
                val position: Int = jsonObject.getIntValue("position")
                // If imgUrlList is absent, getJSONArray returns null and toJavaList throws; the
                // catch below logs it.
                val list: List<String> =
                    jsonObject.getJSONArray("imgUrlList").toJavaList<String>(String::class.java)
                // The preview opens only when the host is a FragmentActivity; otherwise the call
                // does nothing.
                if (currentActivity is FragmentActivity) {
                    AXXPicturePreview.create(currentActivity as FragmentActivity)
                        .startPreview(position, list as ArrayList)
                }
            }
        } catch (e: Exception) {
            LogUtil.i("$TAG --->showPicturePreView --->error: $e")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is handled only for the camera request and only while a current container
        // exists. resultCode is not checked, so the callback runs for any result code.
        if (requestCode == REQUEST_PHOTO_CODE) {
            getCurrentContainer()?.let {
                var url: String? = null
                val bundle = data?.extras
                if (bundle != null) {
                    // url stays null when the result has no extras or no "urlData" entry.
                    url = bundle.getString("urlData", null)
                }
                // Uri.decode turns percent escapes back into characters before the page gets the
                // URL; for example, %20 becomes a space.
                mPhotoCallback?.onCallBack(Uri.decode(url))
            }
        }
    }

    override fun getModuleName() = "hbdPicture"
}
