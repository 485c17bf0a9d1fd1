/*
 * Shows one part as a card with a rounded cover image and a name, loads the image through Glide,
 * and passes the part's playback position to a PartProgressBar bound from outside. On the first
 * updatePartCard call every field is filled. On later calls only the image or name that differs
 * from the stored mPart is redrawn, so mPart has to be assigned after the layout step. animaSelect
 * and animaNormal switch a selected flag, replace the outer border drawable and set its corner
 * radius again.
 */
package com.renvitix.aicompanion.view.aiparts

import android.animation.AnimatorSet
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.renvitix.aicompanion.R
import com.renvitix.aicompanion.entity.PartDetails
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.solvadex.utils.ActivityCollector
import com.brararel.util.getRadiusSizeWith12
import com.brararel.util.setRound
import kotlin.math.abs

/**
 * 视图部分
 */
class PartCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var index : Int = 0

    private lateinit var part_cardview: ConstraintLayout
    private lateinit var part_firstImgUrl: AppCompatImageView
    private lateinit var part_name : AppCompatTextView
    private lateinit var part_outter : View
    private lateinit var part_cover : View

    /**
     * Glide shows the card background when the model is null or the load fails, and it crops the
     * image to the same 12-size corner radius used by the other layers.
     */
    private val options = RequestOptions()
        .fallback(R.drawable.aicompanion_bg_partcard) //url为空的时候,显示的图片
        .error(R.drawable.aicompanion_bg_partcard) //图片加载失败的时候显示的图片
        .transform(RoundedCorners(getRadiusSizeWith12().toInt()))

    /**
     * This stays null until bindMinPartProgressBar is called, and until then updateProgressBar
     * changes nothing on screen.
     */
    private var minPartProgressBar : PartProgressBar? = null
    private var isPlaying = false
    private var isSelect = false
    private val animaSet : AnimatorSet = AnimatorSet()
    /**
     * The last part shown. While it is null the card is still empty, and updatePartCard does a
     * full first load.
     */
    private var mPart : PartDetails? = null

    init {
        initView()
    }

    private fun initView() {
        // The layout is attached to this view, so the findViewById calls below can find its
        // children.
        LayoutInflater.from(context).inflate(R.layout.aicompanion_view_part, this, true)
        part_cardview = findViewById(R.id.part_cardview)
        part_firstImgUrl = findViewById(R.id.part_firstImgUrl)
        part_name = findViewById(R.id.part_name)
        part_outter = findViewById(R.id.part_outter)
        part_cover = findViewById(R.id.part_cover)

        part_cover.setRound(getRadiusSizeWith12())
        part_firstImgUrl.setRound(getRadiusSizeWith12())
        // The part_outter background in the layout must be a GradientDrawable, or this cast
        // throws.
        val background = part_outter.background
        (background as GradientDrawable).cornerRadius = getRadiusSizeWith12()
    }

    fun bindMinPartProgressBar(minPartProgressBar: PartProgressBar) {
        this.minPartProgressBar = minPartProgressBar
    }

    fun updatePartCard(part : PartDetails) {
        if(mPart != null) {
            setLayoutUpdateContent(part)
        }else {
            setLayoutFirstContent(part)
        }
        // This is assigned only after the layout step, because setLayoutUpdateContent compares the
        // new part with the previous one.
        mPart = part
        updateProgressBar(part)
    }

    fun animaSelect() {
        // Repeated calls do nothing while the card is already selected.
        if(isSelect) {
            return
        }
        isSelect = true
        isPlaying = true
        mPart?.let { setLayoutUpdateContent(it) }
        // The new drawable does not keep the radius set earlier, so the radius is set again just
        // below.
        part_outter.background = ContextCompat.getDrawable(context, R.drawable.aicompanion_border_partcard_ffffff)
        val background = part_outter.background
        (background as GradientDrawable).cornerRadius = getRadiusSizeWith12()
    }

    fun animaNormal() {
        // This undoes animaSelect, and it only acts when the card is selected.
        if(!isSelect) {
            return
        }
        isSelect = false
        isPlaying = false
        mPart?.let { setLayoutUpdateContent(it) }
        part_outter.background = ContextCompat.getDrawable(context, R.drawable.aicompanion_border_partcard_7fffffff)
        val background = part_outter.background
        (background as GradientDrawable).cornerRadius = getRadiusSizeWith12()
    }

    private fun setLayoutFirstContent(part: PartDetails) {
        // Glide is bound to the activity that ActivityCollector reports as current. If that
        // activity is null or is not a FragmentActivity, the cast throws.
        Glide.with(ActivityCollector.getInstance().currentActivity as FragmentActivity)
            .load(part.firstImgUrl ?:"")
            .apply(options)
            .into(part_firstImgUrl)

        part_name.text = part.name
    }

    private fun setLayoutUpdateContent(part: PartDetails) {
        // A differing URL starts a reload. Against a null mPart, any non-null URL counts as
        // different.
        if(mPart?.firstImgUrl != part.firstImgUrl) {
            Glide.with(ActivityCollector.getInstance().currentActivity as FragmentActivity)
                .load(part.firstImgUrl ?:"")
                .apply(options)
                .into(part_firstImgUrl)
        }
        if(mPart?.name != part.name) {
            part_name.text = part.name
        }
    }

    private fun updateProgressBar(part : PartDetails) {
        // The result is written into the part object passed in, so the caller's PartDetails is
        // changed.
        part.isComplete = isComplete(part)

        // This is the fraction of the part already played. For example, process 15.0, beginTime
        // 10.0 and duration 20.0 give 5.0 / 20.0 = 0.25.
        var progress = (part.process ?: 0.0) - (part.beginTime ?: 0.0)
        progress /= (part.duration ?: 0.0)
        minPartProgressBar?.setProgress(progress.toFloat())
    }

    private fun isComplete(part : PartDetails) : Boolean {
        // Both times are turned into whole milliseconds by truncation. For example, maxProcess
        // 58.9 and endTime 60.0 give |58900 − 60000| = 1100, which is within 1200, so the result
        // is true.
        return abs(((part.maxProcess ?: 0.0)*1000).toLong() - ((part.endTime ?: 0.0)*1000).toLong()) <= 1200
    }
}
