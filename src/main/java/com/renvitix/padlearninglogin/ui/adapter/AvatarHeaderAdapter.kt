/*
 * Binds each avatar item into a row, choosing an image loader by pendant type and marking whether
 * the item is being worn with a stroke colour and a status icon.
 */
package com.renvitix.padlearninglogin.ui.adapter

import android.graphics.Color
import android.widget.ImageView
import com.renvitix.keyboard.utils.inVisible
import com.renvitix.keyboard.utils.show
import com.renvitix.padlearninglogin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brararel.base.loadImage2Round
import com.brararel.bean.PersonAvatarData
import com.brararel.util.loadNetImage
import com.lihang.ShadowLayout

class AvatarHeaderAdapter : BaseQuickAdapter<PersonAvatarData, BaseViewHolder>(R.layout.padlearinglogin_item_avatar_header_layout) {
    override fun convert(helper: BaseViewHolder, item: PersonAvatarData) {
        val backSl = helper.getView<ShadowLayout>(R.id.backSl)
        val avatarIv = helper.getView<ImageView>(R.id.avatarIv)
        val selectStatusIv = helper.getView<ImageView>(R.id.selectStatusIv)
        // Only pendantType 2 uses plain network loading. Every other value goes through
        // loadImage2Round with the argument 500.
        when (item.pendantType) {
            2 -> {
                avatarIv.loadNetImage(item.pendantUrl)
            }
            else -> {
                avatarIv.loadImage2Round(item.pendantUrl, 500)
            }
        }
        // Comparing with true makes null count as not worn. Both branches set the stroke and the
        // icon, because a recycled row would otherwise keep the previous item's state.
        if(item.isWearing == true){
            backSl.setStrokeColor(Color.parseColor("#1AD1B0"))
            selectStatusIv.show()
        }else{
            backSl.setStrokeColor(Color.TRANSPARENT)
            selectStatusIv.inVisible()
        }
    }
}
