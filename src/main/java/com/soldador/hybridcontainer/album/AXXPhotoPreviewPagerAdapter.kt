/*
 * Supplies a ViewPager with one zoomable PhotoView for each image string and loads each one
 * through Glide with a placeholder and full disk caching. setData adds strings to the held list
 * and refreshes the pager, so the page count always equals the list size. A tap on any page calls
 * the dismiss callback, if one was set. The object handed back to the pager is the view itself, so
 * isViewFromObject matches by equality and destroyItem removes that same view.
 */
package com.soldador.hybridcontainer.album

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.soldador.baselib.util.ext.click
import com.soldador.hybridcontainer.R
import com.github.chrisbanes.photoview.PhotoView

class AXXPhotoPreviewPagerAdapter(val context: Context) : PagerAdapter() {
    private var mListData = ArrayList<String>()
    private var missCallBack: (() -> Unit)? = null

    fun setData(imgList: ArrayList<String>) {
        // Appends instead of replacing, so loading 3 images and then 2 more gives 5 pages.
        mListData.addAll(imgList)
        notifyDataSetChanged()
    }

    fun setOnDissMissListener(listener: () -> Unit) {
        missCallBack = listener
    }

    override fun getCount(): Int {
        return mListData.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val photoView = PhotoView(context).apply {
            isEnabled = true
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            // Lets the user zoom up to 2.5 times the fitted size; CENTER_INSIDE never scales a
            // small image above its own size at rest.
            maximumScale = 2.5f
            isZoomable = true
            click {
                missCallBack?.invoke()
            }
        }
        val options = RequestOptions()
            .placeholder(R.mipmap.hybrid_placeholder_big_bg)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        Glide.with(context)
            .load(mListData[position])
            .apply(options)
            .into(photoView)
        container.addView(photoView)
        return photoView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (obj is View) container.removeView(obj)
    }
}
