/*
 * Adds two view helpers: a right-side TextView icon sized to its minimum dimensions, and a
 * UserHeaderView avatar chosen by matching gender against ids in the shared head-image list, else
 * a bundled default.
 */
package com.renvitix.padlearninglogin.util

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.renvitix.padlearninglogin.R
import com.soldador.baselib.util.AxxUtil
import com.brararel.base.STBaseConstants
import com.brararel.bean.HeadItemData
import com.brararel.view.UserHeaderView

/**
 * 给textview设置右图标
 *
 * @param drawableRes
 */
fun TextView.setRightDrawable(@DrawableRes drawableRes: Int) {
    val rightDrawable: Drawable? = ContextCompat.getDrawable(AxxUtil.getApp(), drawableRes)
    // setCompoundDrawables draws with the drawable's existing bounds, so without setting them the
    // icon would not show at any size.
    rightDrawable?.setBounds(
        0, 0, rightDrawable.minimumWidth,
        rightDrawable.minimumHeight
    )
    this.setCompoundDrawables(null, null, rightDrawable, null)
}

fun UserHeaderView.setDefaultImageByGender(gender: Int) {
    var haveName = false
    var head: HeadItemData? = null
    val commonStaticData = STBaseConstants.commonStaticData
    if (commonStaticData != null) {
        var headData = commonStaticData.headImgs?.find { it.id == gender }
        if (headData != null) {
            head = headData
            haveName = !headData.name.isNullOrEmpty()
        }
    }
    // Missing static data, no id match, or a null or empty name all lead to the default avatar.
    if (haveName && head != null) {
        this.setHeader(head.name)
    } else {
        this.setHeader(R.mipmap.padlearninglogin_avatar_default)
    }
}
