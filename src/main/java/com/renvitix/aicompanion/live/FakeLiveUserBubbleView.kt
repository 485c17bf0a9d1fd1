/*
 * Shows one user's avatar, avatar frame and name in a bubble layout inflated into this
 * ConstraintLayout. The avatar is rounded once at construction. setupData fills the views and
 * keeps the item in data, so a caller can later read which user the bubble shows.
 */
package com.renvitix.aicompanion.live

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvitix.aicompanion.databinding.AicompanionLiveUserBubbleLayoutBinding
import com.brararel.bean.LiveGroupUserItemData
import com.brararel.util.setRound

class FakeLiveUserBubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private var binding: AicompanionLiveUserBubbleLayoutBinding =
        AicompanionLiveUserBubbleLayoutBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    var data: LiveGroupUserItemData? = null

    init {
        initView()
    }

    private fun initView() {
        binding.avatarIv.setRound(500f)
    }

    fun setupData(data: LiveGroupUserItemData) {
        // Each call replaces the previous item and overwrites all three views.
        this.data = data
        binding.avatarIv.setHeader(data.headImg)
        binding.avatarIv.setHeaderBorder(data.headImgFrame)
        binding.userNameTv.text = data.userName.toString()
    }
}
