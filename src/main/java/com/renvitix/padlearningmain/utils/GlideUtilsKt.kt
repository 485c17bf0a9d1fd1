/*
 * Top-level Glide helpers that Java sees through the GlideUtilsKt class name. One loads with
 * placeholder and error resources chosen by the caller. The other bypasses both the disk and
 * memory caches.
 */
@file:JvmName("GlideUtilsKt")

package com.renvitix.padlearningmain.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

fun loadImage(context: Context?, url: String?, placeholderImage: Int, errorImage: Int, imageView: ImageView?) {
    if (context == null || imageView == null) {
        return
    }
    val options = RequestOptions().placeholder(placeholderImage).error(errorImage)
    Glide.with(context).load(url?:"").apply(options).into(imageView)
}

fun loadImageSizeKipMemoryCache(context: Context?, url: String, imageView: ImageView){
    if(context == null){
        return
    }
    // With DiskCacheStrategy.NONE and skipMemoryCache(true), Glide neither reuses nor stores this
    // image, so each call loads it again from the url.
    val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
    Glide.with(context).load(url).apply(options).into(imageView)
}
