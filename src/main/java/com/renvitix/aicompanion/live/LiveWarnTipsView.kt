/*
 * Shows a warning tip beside the lead teacher's avatar and plays an alert sound each time new tip
 * text is set.
 */
package com.renvitix.aicompanion.live

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvitix.aicompanion.databinding.AicompanionLiveWarnTipsLayoutBinding
import com.callerex.gsl.gsl_saas.utils.setRound
import com.callerex.gsl.gsl_saas.utils.Tools
import com.brararel.util.FakeLiveHelper
import com.brararel.util.SoundPoolUtil
import com.brararel.util.loadNetImage

class LiveWarnTipsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {
    private lateinit var binding: AicompanionLiveWarnTipsLayoutBinding

    init {
        binding = AicompanionLiveWarnTipsLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        // A corner radius of 500 is far larger than the view, so the avatar is drawn as a circle.
        binding.teaAvatarIv.setRound(500f)
        // When groupUserList is null, no image is loaded and the avatar keeps its default look.
        FakeLiveHelper.groupUserList?.apply {
            binding.teaAvatarIv.loadNetImage(this.leadTeacher?.teacherAvatar)
        }
    }

    fun setTips(tips: String) {
        SoundPoolUtil.playSound("提醒音效.mp3", false)
        // Tools.getFace turns the tip text, which may contain face markers, into the text the
        // TextView shows.
        binding.tipsTv.text = Tools.getFace(context, tips)
    }


}
