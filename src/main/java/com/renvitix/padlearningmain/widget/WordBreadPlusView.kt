/*
 * Shows a lesson entry card with class name, lesson number, time, teacher and action buttons, or
 * hides itself when there is nothing to show. setData fills the views only when the entry's
 * showEntry flag is true and stores the entry as currentData; hideEntry clears it and sets the
 * view to GONE. The four click handlers wired in init read currentData and the callbacks at tap
 * time, so they use whatever setOnActionBlockListener last stored. Taps do nothing before data
 * arrives or after hideEntry.
 */
package com.renvitix.padlearningmain.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.renvitix.keyboard.utils.hide
import com.renvitix.keyboard.utils.show
import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.databinding.FoxmainWordBreadPlusViewLayoutBinding
import com.renvitix.padlearningmain.entity.WordLessonEntryData
import com.brararel.util.animaClick
import com.soldador.baselib.util.ext.click
import com.brararel.util.loadLocalImage
import com.brararel.util.loadNetImage
import com.brararel.util.radiusSizeWith24
import com.brararel.util.radiusSizeWith32
import com.brararel.util.setRound

class WordBreadPlusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this FrameLayout.
     */
    private val binding =
        FoxmainWordBreadPlusViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    private var onReviewBlock: ((WordLessonEntryData) -> Unit)? = null
    private var onReadingAidBlock: ((WordLessonEntryData) -> Unit)? = null
    private var onStudyReportBlock: ((WordLessonEntryData) -> Unit)? = null
    private var onMoreBlock: ((WordLessonEntryData) -> Unit)? = null
    /**
     * Unlike the other callbacks this one is internal, so code in the same module can replace just
     * the live action without resetting the rest.
     */
    internal var onToLiveBlock: ((WordLessonEntryData) -> Unit)? = null
    private var currentData: WordLessonEntryData? = null

    /**
     * The view starts GONE and stays so until setData gets an entry with showEntry true. The
     * corner radius is set only if the background resource loads as a GradientDrawable.
     */
    init {
        setBackgroundResource(R.drawable.foxmain_white_50_trans_30_border)
        (background as? GradientDrawable)?.cornerRadius = radiusSizeWith32
        binding.root.background = null
        binding.root.visibility = VISIBLE
        binding.lessonCard.setRound(radiusSizeWith24)
        // The default avatar is set here so the card has an image before any data arrives.
        binding.teacherAvatar.loadLocalImage(R.mipmap.avatar_teacher_default)
        binding.teacherAvatar.setRound(1000f)
        visibility = GONE
        initListener()
    }

    /**
     * Each call replaces all five callbacks; passing null for one turns that action into a no-op.
     */
    fun setOnActionBlockListener(
        reviewBlock: ((WordLessonEntryData) -> Unit)?,
        readingAidBlock: ((WordLessonEntryData) -> Unit)?,
        studyReportBlock: ((WordLessonEntryData) -> Unit)?,
        moreBlock: ((WordLessonEntryData) -> Unit)?,
        toLiveBlock: ((WordLessonEntryData) -> Unit)?,
    ) {
        this.onReviewBlock = reviewBlock
        this.onReadingAidBlock = readingAidBlock
        this.onStudyReportBlock = studyReportBlock
        this.onMoreBlock = moreBlock
        this.onToLiveBlock = toLiveBlock
    }

    /**
     * These handlers are bound once. Each tap needs both a stored entry and a registered callback,
     * or nothing happens.
     */
    private fun initListener() {
        binding.reviewTv.click {
            currentData?.let { onReviewBlock?.invoke(it) }
        }
        binding.readingAidTv.click {
            currentData?.let { onReadingAidBlock?.invoke(it) }
        }
        binding.studyReportTv.click {
            currentData?.let { onStudyReportBlock?.invoke(it) }
        }
        binding.moreIv.click {
            currentData?.let { onMoreBlock?.invoke(it) }
        }
    }

    fun setData(data: WordLessonEntryData?) {
        // showEntry is a nullable Boolean, so null hides the card just as false does.
        if (data == null || data.showEntry != true) {
            hideEntry()
            return
        }
        currentData = data
        visibility = View.VISIBLE
        // The root is set visible and fully opaque again each time an entry is shown.
        binding.root.visibility = VISIBLE
        binding.root.alpha = 1f
        // A blank className such as "  " with wordPackageId 12 shows the package string formatted
        // with 12; if both are missing the value is null and the container is hidden.
        val displayClassName = data.className?.takeIf { it.isNotBlank() }
            ?: data.wordPackageId?.let { context.getString(R.string.foxmain_word_bread_package, it) }
        binding.className.text = displayClassName ?: ""
        if (displayClassName.isNullOrBlank()) {
            binding.classNameContainer.hide()
        } else {
            binding.classNameContainer.show()
        }
        if (data.lessonNo == null) {
            binding.lessonNo.hide()
        } else {
            binding.lessonNo.show()
            binding.lessonNo.text = context.getString(R.string.foxmain_word_bread_lesson_no, data.lessonNo)
        }
        // A null time text shows as an empty string; the view itself stays visible.
        binding.lessonTime.text = data.lessonTimeText ?: ""
        val teacherName = data.teacherInfo?.teacherName
        binding.teacherName.text = if (teacherName.isNullOrBlank()) {
            context.getString(R.string.foxmain_word_bread_teacher_empty)
        } else {
            context.getString(R.string.foxmain_word_bread_teacher, teacherName)
        }
        val teacherAvatar = data.teacherInfo?.teacherAvatar
        // Only null or empty goes to the default image; a whitespace-only address is still passed
        // to loadNetImage.
        if (teacherAvatar.isNullOrEmpty()) {
            binding.teacherAvatar.loadLocalImage(R.mipmap.avatar_teacher_default)
        } else {
            binding.teacherAvatar.loadNetImage(data.teacherInfo?.teacherAvatar)
        }
        // Only status 2 is actionable; other states are shown dimmed
        binding.statusButton.alpha = if (data.lessonStatus == 2) 1f else 0.5f
        // The listener is replaced on every setData call and captures this call's data, not
        // currentData.
        binding.statusButton.animaClick {
            if (data.lessonStatus == 2) {
                onToLiveBlock?.invoke(data)
            }
        }
    }

    /**
     * The callbacks are kept, so a later setData with showEntry true makes every action work
     * again.
     */
    fun hideEntry() {
        currentData = null
        visibility = GONE
    }
}
