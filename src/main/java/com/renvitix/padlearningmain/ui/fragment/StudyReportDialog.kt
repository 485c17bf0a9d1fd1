/*
 * Shows a dimmed, scale-animated dialog that embeds a transparent web fragment rendering the study
 * report page. The user id, class type id and lesson id are passed to the page as a JSON string.
 * The close icon is made visible only when the page reports that its load has finished. When the
 * dialog is recreated, the web fragment that childFragmentManager restores is reused and only its
 * load callback is reattached, so a second page is not added.
 */
package com.renvitix.padlearningmain.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.databinding.FoxmainDialogStudyReportBinding
import com.soldador.hybridcontainer.activity.AXXWebFragmentWithTransparent
import com.soldador.hybridcontainer.base.AXXBaseWebFragment
import com.solvadex.utils.upload.click
import com.brararel.base.BaseDialogFragment
import com.brararel.base.STBaseConstants
import org.json.JSONObject

class StudyReportDialog : BaseDialogFragment() {

    companion object {

        fun create(classTypeId: Int, lessonId: Int) = StudyReportDialog().apply {
            arguments = Bundle().apply {
                putInt("classTypeId", classTypeId)
                putInt("lessonId", lessonId)
            }
        }
    }

    /**
     * This stays 0 when there are no arguments, and Bundle.getInt also returns 0 for a missing
     * key.
     */
    private var classTypeId: Int = 0

    private var lessonId: Int = 0

    private lateinit var binding: FoxmainDialogStudyReportBinding

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setStyle(STYLE_NO_TITLE, R.style.animScaleWithDialog)
    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FoxmainDialogStudyReportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.apply {
            val tempClassTypeId = getInt("classTypeId")
            classTypeId = tempClassTypeId
            val tempLessonId = getInt("lessonId")
            lessonId = tempLessonId
        }

        // The lesson id is sent under the key "aiLessonId". For example, classTypeId 3 and
        // lessonId 42 give {"userId":…,"classTypeId":3,"aiLessonId":42}.
        val paramsJson = JSONObject().apply {
            put("userId", STBaseConstants.businessUserId)
            put("classTypeId", classTypeId)
            put("aiLessonId", lessonId)
        }

        // A new callback is built on every onViewCreated so that it points at the current
        // binding's ivClose.
        val loadCallBack = object : AXXBaseWebFragment.IOnWebViewCreatedCallBack {
            override fun loadUrlFinish() {
                binding.ivClose.visibility = View.VISIBLE
            }
        }

        // After recreation, the child fragment already sits in contentContainer, so it only needs
        // the new callback.
        val restoredFragment = childFragmentManager.findFragmentById(R.id.contentContainer) as? AXXBaseWebFragment
        if (restoredFragment != null) {
            restoredFragment.setOnWebViewCreatedCallBack(loadCallBack)
        } else {
            val webFragment = AXXBaseWebFragment.instance("studyPadReportNew.html", "foxy", paramsJson.toString(), AXXWebFragmentWithTransparent::class.java).apply {
                setOnWebViewCreatedCallBack(loadCallBack)
            }

            ///开始子页面Fragment
            val fragmentTransaction: FragmentTransaction = childFragmentManager.beginTransaction()
            // The fragment is tagged with its getPageName value.
            fragmentTransaction.add(R.id.contentContainer, webFragment, webFragment.getPageName())
            fragmentTransaction.commitAllowingStateLoss()
        }

        binding.ivClose.click {
            dismiss()
        }
    }

    /**
     * A dim amount of 0.8 darkens the content behind the dialog more heavily than a light scrim
     * would.
     */
    override fun getDimAmount(): Float {
        return 0.8f
    }
}
