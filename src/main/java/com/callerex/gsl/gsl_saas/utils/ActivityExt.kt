/*
 * Kotlin extensions for loading images with Glide, converting dp to pixels, showing a shared tips
 * dialog and finding the current activity. The image loaders take a nullable ImageView and do
 * nothing when it is null. Most of them load through GslSDK's application context, so their
 * requests follow the application's lifecycle rather than a screen's. The rounded loaders pass
 * their options through applyOptionsCompat.
 */
package com.callerex.gsl.gsl_saas.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.widget.ImageView

import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.callerex.gsl.GslSDK
import com.callerex.gsl.gsl_saas.view.WarnDialog

/**
 * Treats the receiver as dp and returns pixels from the system display metrics; e.g. 10f at a
 * density of 2.0 gives 20f.
 */
fun Float.getDp():Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,this,Resources.getSystem().displayMetrics)

/**
 * 扩展方法 加载网络图片 圆角 默认全局上下文
 */
fun ImageView?.loadImage2Round(url: String, roundSize: Int, context: Context = GslSDK.getApp().applicationContext) {
    this?.run {
        // Center-crops and then rounds the corners by roundSize pixels in one combined
        // transformation, then fades the result in.
        Glide.with(context)
            .load(url)
            .applyOptionsCompat(RequestOptions.centerCropTransform())
            .applyOptionsCompat(RequestOptions.bitmapTransform(MultiTransformation(CenterCrop(), RoundedCorners(roundSize))))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(this)
    }
}

fun ImageView.loadLocalImage(resourceId:Int){
    // Unlike the other loaders, this one binds the request to the view itself, so loading follows
    // the view's host.
    Glide.with(this)
        .load(resourceId)
        .into(this)
}

/**
 * 扩展方法 加载资源图片 圆角 默认全局上下文
 */
fun ImageView?.loadImage2Round(url: Int, roundSize: Int, context: Context = GslSDK.getApp().applicationContext) {
    this?.run {
        Glide.with(context)
            .load(url)
            .applyOptionsCompat(RequestOptions.centerCropTransform())
            .applyOptionsCompat(RequestOptions.bitmapTransform(MultiTransformation(CenterCrop(), RoundedCorners(roundSize))))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(this)
    }
}

/**
 * 扩展方法 加载本地图片 默认全局上下文
 */
fun ImageView?.loadImageByFile(file: String){
    this?.run {
        Glide.with(GslSDK.getApp().applicationContext)
            .load(file)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(this)
    }
}

/**
 * 扩展方法 加载网络图片 默认全局上下文
 */
fun ImageView?.loadImageByUrl(url: String?){
    Utils.getApp()
    // A null url or a null view both skip the load entirely.
    url?.let {
        this?.run {
            Glide.with(GslSDK.getApp().applicationContext)
                .load(it)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(this)
        }
    }
}

// 公共提示框
fun Context.showTipsDialog(title: String = "提示",
                           content: String,
                           leftBtnText: String = "",
                           rightBtnText: String = "知道了",
                           action: ((WarnDialog.ButtonType) -> Unit)? = null
)
        : WarnDialog {
    val dialog = WarnDialog.create()
    dialog.setTitle(title)
    dialog.setContent(content)
    dialog.setBtnLeftText(leftBtnText)
    dialog.setBtnRightText(rightBtnText)
    // The listener is always set, and it forwards the pressed button type only when an action was
    // given.
    dialog.setBtnActionListener { action?.invoke(it) }
    dialog.showDialog(this)

    // Returned after being shown, so a caller can keep a handle to it.
    return dialog
}

/**
 * 扩展获取当前上下文
 */
fun getCurrentActivity(): Activity? {
    var activity: Activity? = null
    // Walks the collector's stack from its last element backward and takes the first activity that
    // is not finishing. A null stack, or one where every activity is finishing, yields null.
    GslActivityCollector.mActivityStack?.asReversed()?.find { !it.isFinishing }?.run {
        activity = this
    }
    return activity
}
