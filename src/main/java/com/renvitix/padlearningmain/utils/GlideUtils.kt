/*
 * Loads remote images into ImageViews through Glide, turning a null url into an empty string and
 * showing the book error drawable when a load fails. Each call returns early when it has no target
 * view.
 */
package com.renvitix.padlearningmain.utils

import android.content.Context
import android.widget.ImageView
import com.renvitix.padlearningmain.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.brararel.util.isDestroyed

object GlideUtils {

    private val placeholderImage: Int = R.mipmap.foxmain_ic_book_error
    private val errorImage: Int = R.mipmap.foxmain_ic_book_error

    fun loadImage(context: Context?, url:String?, imageView: ImageView?) {
        // Returns without starting a Glide request when the context is null, isDestroyed() reports
        // it as destroyed, or no view is given.
        if (context == null || context.isDestroyed() || imageView == null) {
            return
        }
        val options = RequestOptions().error(errorImage)
        Glide.with(context).load(url?:"").apply(options).into(imageView)
    }

    fun loadImage(url: String?, imageView: ImageView?, width: Int, height: Int) {
        if (imageView == null) {
            return
        }
        // override(width, height) makes Glide decode at this size instead of the view's measured
        // size.
        val options = RequestOptions().error(errorImage).override(width, height)
        Glide.with(imageView.context).load(url?:"").apply(options).into(imageView)
    }
}
