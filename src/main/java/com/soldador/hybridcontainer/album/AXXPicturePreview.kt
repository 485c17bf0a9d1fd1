/*
 * Entry point for picture preview. A caller gets an instance from create, using an activity or a
 * fragment's host activity, and then calls startPreview. That opens AXXPicturePreviewDialog at the
 * given index over the image list, or throws NullPointerException when the list is null or empty.
 */
package com.soldador.hybridcontainer.album

import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.soldador.hybridcontainer.activity.AXXPicturePreviewDialog

/**
 * Description:图片预览入口类
 **/
class AXXPicturePreview private constructor(private val activity: FragmentActivity) {

    companion object {
        @MainThread
        fun create(activity: FragmentActivity): AXXPicturePreview {
            return AXXPicturePreview(activity)
        }

        @MainThread
        fun create(fragment: Fragment): AXXPicturePreview {
            // requireActivity throws IllegalStateException if the fragment is not attached yet.
            return AXXPicturePreview(fragment.requireActivity())
        }
    }

    fun startPreview(currentIndex: Int? = 0, imgList: ArrayList<String>?) {
        if (activity == null) throw NullPointerException("Activity cannot be null")
        if (imgList != null && imgList.size > 0) {
            val fragment = AXXPicturePreviewDialog.newInstance(currentIndex, imgList)
            fragment.showDialog(activity)
        } else {
            throw NullPointerException("preview data is null")
        }
    }
}
