/*
 * Shows a course's title, description and images in a bottom sheet that opens almost to full
 * screen height. The caller passes a DescriptionBean to setData and then calls showDialog, which
 * adds the fragment through the activity's fragment manager. onViewCreated then reads the stored
 * bean to fill the text views and build one ImageView per image. onStart sizes the sheet, and
 * tapping the root layout closes it.
 */
package com.renvitix.padlearningmain.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.databinding.FoxmainCourseIntroductionDialogBinding
import com.renvitix.padlearningmain.entity.coursesLectureListEntity.DescriptionBean
import com.renvitix.padlearningmain.utils.GlideUtils
import com.soldador.baselib.util.ScreenUtil
import com.soldador.baselib.util.ext.click
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brararel.util.setRound

class CourseIntroductionDialogFragment : BottomSheetDialogFragment() {
    private lateinit var binding: FoxmainCourseIntroductionDialogBinding
    /**
     * Only setData writes this and only onViewCreated reads it, so setData must run before the
     * view is created; if it stays null, no text or images are filled in.
     */
    private var descriptionBean: DescriptionBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.foxmainBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FoxmainCourseIntroductionDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        // The sheet container is stretched to MATCH_PARENT and collapsed with a peek height just
        // under the screen height, so even the collapsed state shows nearly the whole sheet.
        dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { sheet ->
            setupFullHeight(sheet)
            val behavior = BottomSheetBehavior.from(sheet)
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            // For example, a 2400 px tall screen where dp2px(28f) gives 84 px yields a peek height
            // of 2316 px.
            behavior.peekHeight = ScreenUtil.getScreenHeight() - ScreenUtil.dp2px(28f)
        }
        dialog?.window?.apply {
            setDimAmount(0.6f)
        }
    }

    private fun setupFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val imagesLl = binding.imagesLl
        imagesLl.setRound(24f)

        descriptionBean?.let {
            // An empty or null description hides both the title and the description, even when a
            // title is present.
            if (TextUtils.isEmpty(it.description)) {
                binding.courseIntroductionTitleTv?.visibility = View.GONE
                binding.courseIntroductionDesTv?.visibility = View.GONE
            } else {
                binding.courseIntroductionTitleTv.text = it.title
                binding.courseIntroductionDesTv.text = it.description
            }
            // Each image gets its own full-width ImageView whose height follows the loaded image,
            // and these are appended to imagesLl in list order.
            it.imgList?.forEach { item ->
                val imageView = ImageView(context)
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                imageView.layoutParams = params

                GlideUtils.loadImage(
                    imageView.context,
                    item.url,
                    imageView
                )

                binding.imagesLl?.addView(imageView)
            }
        }

        binding.rootViewConstraintLayout?.click {
            dismiss()
        }

        ReportLog.method("CourseIntroductionDialogFragment", "init", "打开课程介绍弹窗了")
    }

    fun setData(descriptionBean: DescriptionBean) {
        this.descriptionBean = descriptionBean
    }

    fun showDialog(activity: AppCompatActivity) {
        // Skips a second add while the fragment is already attached; the commit tolerates an
        // already-saved activity state instead of throwing.
        if (isAdded) {
            return
        }
        activity.supportFragmentManager?.beginTransaction()?.apply {
            add(this@CourseIntroductionDialogFragment, "CourseIntroductionDialogFragment")
            commitAllowingStateLoss()
        }
    }
}
