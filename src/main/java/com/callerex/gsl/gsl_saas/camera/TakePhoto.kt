/*
 * Opens the camera screen to take a photo and passes its events on to a TakePhotoCallback supplied
 * by the caller. takeAxxPhoto builds a TeachingPlusAlbumCamera from the context and params and
 * sets it to the back camera. Before start, it registers four handlers: the result, the cut
 * points, the image address before cutting, and cancellation. Each handler forwards its event to
 * the callback, and some are also logged. The callback may be null, in which case the events are
 * only logged or dropped.
 */
package com.callerex.gsl.gsl_saas.camera

import android.content.Context
import android.graphics.Point
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.callerex.gsl.common.express.GslBuriedPointExpress
import org.json.JSONObject
import java.io.File

object TakePhoto {

    private const val TAG = "TakePhoto"

    /**
     * note: 启动Axx拍照框架
     */
    fun takeAxxPhoto(currentActivity: Context, params: JSONObject, callback: TakePhotoCallback?) {
        GslBuriedPointExpress.post(TAG, "takeAxxPhoto", "info" to "开始拍照 -> $params")
        TeachingPlusAlbumCamera(currentActivity,params)
            .image()
            .cameraType(TeachingPlusCameraActivity.CAMERA_TYPE_BACK)
            .onResult {
                // The result is passed on as the url, with an empty key.
                callback?.onSuccess("", it)
            }
            .onCutImagePoints{ points ->
                callback?.onCutImagePoints(points)
                GslBuriedPointExpress.post(TAG, "takeAxxPhoto", "info" to "points: ${JSON.toJSONString(points)}")
            }
            .onImageUrlBeforeCut {
                callback?.onImageUrlBeforeCut(it)
            }
            .onCancel {
                // Cancelling is reported through onError, so callers see it as a failure with the
                // message 拍照取消.
                callback?.onError(Throwable("拍照取消"), "拍照取消")
            }
            .start()
    }

    /**
     * note: 拍照自定义回调接口
     *
     */
    interface TakePhotoCallback {
        /**
         * description: 成功
         * key:
         * url:
         */
        fun onSuccess(key: String, url: String)

        /**
         * description: 失败
         * errMsg:
         */
        fun onError(throwable: Throwable? = null, errMsg: String = "")

        /**
         * description: 原图裁切点位
         * url:
         */
        fun onCutImagePoints(points:List<List<Point>>)

        /**
         * description: AI原图未裁切之前的访问地址
         * url:
         */
        fun onImageUrlBeforeCut(imageUrlBeforeCut: String)
    }

    /**
     * note: 删除路径文件
     *
     */
    private fun deletPath(filePathName: String): Boolean? {
        var result: Boolean?
        if (TextUtils.isEmpty(filePathName)) {
            result = false
        } else {
            val file = File(filePathName)
            // This is false when the path is missing, is not a plain file or cannot be deleted,
            // and true only once the file has been removed.
            result =
                if (!file.exists() || !file.isFile || !file.delete()) {
                    false
                } else {
                    true
                }
        }
        return result
    }
}
