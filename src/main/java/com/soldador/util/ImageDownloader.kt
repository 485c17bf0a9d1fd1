/*
 * Checks the storage permission on older Android versions and saves images to the gallery.
 * hasPermiss runs a block at once on Android 10 and above, and otherwise only after the permission
 * request is fully granted. downloadAndSaveImage fetches the bitmap with Glide on a new thread,
 * passes it to ImageSaveUtil, and reports failures through the listener on the main thread.
 */
package com.soldador.util

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.callerex.gsl.gsl_saas.utils.showToastBySys
import com.brararel.base.BaseActivity
import com.brararel.util.getMainHandler

object ImageDownloader {

    private const val TAG = "ImageDownloader"
    
    /**权限*/
    fun hasPermiss(context: FragmentActivity, onBlock: () -> Unit) {
        //AndroidQ及以上跳过存储空间权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            onBlock()
            return
        }
        // If context is not a BaseActivity, the as? cast yields null, and neither onBlock nor the
        // denial toast runs.
        val permissList: ArrayList<String> = arrayListOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        (context as? BaseActivity)?.buildPermissionX(
            "用于保存图片到相册，需要使用存储权限。", permissList
        )
            ?.request { allGranted, _, deniedList ->
                if (allGranted) {
                    onBlock()
                } else {
                    showToastBySys("权限被拒绝，无法保存图片")
                }
            }
    }

    /**
     * 下载并保存图片到系统相册
     */
    fun downloadAndSaveImage(
        context: Context,
        imageUrl: String,
        fileName: String,
        listener: com.callerex.gsl.gsl_saas.utils.ImageSaveUtil.OnImageSaveListener?
    ) {
        // Glide's submit().get() blocks until the bitmap is ready, so the work runs off the
        // caller's thread.
        Thread {
            runCatching {
                val bitmap: Bitmap = Glide.with(context).asBitmap().load(imageUrl).submit().get()
                // An exception thrown here also falls into onFailure, just like a failed download.
                com.callerex.gsl.gsl_saas.utils.ImageSaveUtil.saveImageToGallery(
                    context,
                    bitmap,
                    fileName,
                    listener
                )
            }.onFailure {
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    //子线程回调到主线程
                    getMainHandler().post {
                        // "$it" is the throwable's toString, which is its class name followed by
                        // its message.
                        listener?.onSaveFailed("$it")
                    }
                } else {
                    listener?.onSaveFailed("$it")
                }
            }
        }.start()
    }
}
