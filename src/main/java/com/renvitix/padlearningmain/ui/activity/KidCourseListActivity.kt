/*
 * Shows a screen of up to five course cards that are built at runtime and filled from a JSON
 * course list. onCreate inflates the binding, registers the listeners, shows a loading dialog and
 * asks the HomeViewModel for course data. The observer parses a Success payload with Gson into
 * CourseLiteInfoData items and passes them to setupWidget, or toasts and logs an Error.
 * setupWidget inflates five hidden cards, three into item1Cl and two into item2Cl, then reveals
 * and binds one card per item. setViewParams then chains each row's cards with constraints.
 */
package com.renvitix.padlearningmain.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.databinding.FoxmainYoungCourseListLayoutBinding
import com.renvitix.padlearningmain.entity.CourseLiteInfoData
import com.renvitix.padlearningmain.viewmodel.HomeViewModel
import com.soldador.baselib.net.base.ResultState
import com.soldador.baselib.util.ext.click
import com.soldador.routerservice.AxxRouterManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvadex.base.log.LogUtil
import com.brararel.SDKConfig
import com.brararel.base.BaseActivity
import com.brararel.util.loadLocalImage
import com.brararel.util.setRound
import com.brararel.util.showToastBySys

class KidCourseListActivity : BaseActivity() {
    private val mViewModel: HomeViewModel by viewModels()
    private lateinit var binding: FoxmainYoungCourseListLayoutBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FoxmainYoungCourseListLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setListener()
        // The observer dismisses this dialog after every emitted state, not only after Success or
        // Error.
        showLoadingProgressDialog()
        mViewModel.getYoungCourseInfo()
    }

    private fun setListener() {
        binding.titleLayoutBack?.click {
            SDKConfig.exitProcess()
        }
        mViewModel.courseLiteInfoResult.observe(this){ state ->
            when (state) {
                is ResultState.Success -> {
                    // The TypeToken keeps the generic element type, so Gson builds
                    // CourseLiteInfoData objects rather than untyped maps.
                    setupWidget(
                        Gson().fromJson<List<CourseLiteInfoData>>(state.data,object :TypeToken<List<CourseLiteInfoData>>() {}.type)
                    )
                }
                is ResultState.Error -> {
                    showToastBySys(state.error.message)
                    LogUtil.e(state.error.message)
                }
                else -> {}
            }
            dismissLoadingProgressDialog()
        }
    }

    private fun setupWidget(data: List<CourseLiteInfoData>) {
        binding.item1Cl?.removeAllViews()
        // The first three items go to the top row, the remaining two to the bottom row
        for (i in 0 until 5){
            val itemView = LayoutInflater.from(this)
                .inflate(R.layout.foxmain_young_course_list_item1_layout, binding.item1Cl, false)
            // Each card needs its own id because setViewParams constrains cards to their siblings
            // by id, and every inflated copy would otherwise share the layout's root id.
            itemView.id=View.generateViewId()
            // Cards without data stay INVISIBLE rather than GONE, so they still take up their slot
            // and the row layout does not shift.
            itemView.visibility = View.INVISIBLE
            itemView.setRound(20f)
            if(i<=2) binding.item1Cl.addView(itemView) else binding.item2Cl.addView(itemView)

        }
        data.forEachIndexed { index, customSearchData ->
            val view = binding.item1Cl.getChildAt(index) ?: binding.item2Cl.getChildAt(index%3)
            view?.apply {
                visibility = View.VISIBLE
                findViewById<TextView>(R.id.courseNameTv)?.text =
                    customSearchData.courseName ?: ""
                // A null lessonTotal is shown as 0.
                findViewById<TextView>(R.id.lessonNumTv)?.text = "共${customSearchData.lessonTotal?:0}讲"
                findViewById<ImageView>(R.id.bgIv)?.loadLocalImage(getImgByType(customSearchData.type))
                click {
                    // A null classTypeId is passed as an empty courseId, and learnSource is always
                    // "2".
                    AxxRouterManager.getInstance().build("/coursesLectureList/CoursesLectureListActivity").withString(
                        "courseId",
                        customSearchData.classTypeId?.toString() ?: ""
                    ).withString("learnSource", "2").navigation()
                }
            }
        }
        // This runs only after every card has been added, because the constraints point at sibling
        // ids that must already exist.
        setViewParams(binding.item1Cl)
        setViewParams(binding.item2Cl)
        
    }

    private fun setViewParams(item1Cl: ViewGroup) {
        for (i in 0 until item1Cl.childCount){
            val view = item1Cl.getChildAt(i)
            val param = view?.layoutParams as? ConstraintLayout.LayoutParams
            param?.run {
                width = 0
                height = ConstraintLayout.LayoutParams.MATCH_PARENT
                // The row is chosen by the container's tag. Any tag other than "item1Cl" gets the
                // bottom-row rules.
                when(item1Cl.tag){
                    "item1Cl"->{
                        when(i){
                            0->{
                                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                                rightToLeft = item1Cl.getChildAt(1)?.id?:0
                            }
                            1->{
                                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                                rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                            }
                            2->{
                                leftToRight = item1Cl.getChildAt(1)?.id?:0
                                rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                            }
                        }
                    }
                    else->{
                        // The "H," ratio derives the height from the width. A card 440px wide
                        // would be 440×296/603 ≈ 216px tall.
                        height = 0
                        dimensionRatio = "H,603:296"
                        matchConstraintPercentWidth = 0.44f
                        when(i){
                            0->{
                                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                                rightToLeft = item1Cl.getChildAt(1)?.id?:0
                            }
                            1->{
                                leftToRight = item1Cl.getChildAt(0)?.id?:0
                                rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                            }
                        }
                    }
                }
                // Assigning the params back makes the view request a new layout, so the changed
                // constraints take effect.
                view?.layoutParams = this
            }
        }
    }

    /**
     * Back exits the process through SDKConfig instead of finishing the activity, which matches
     * the title back button.
     */
    override fun onBackPressed() {
        SDKConfig.exitProcess()
    }

    /**
     * Types 1–3 get the three shuxue covers and 4 gets the pinyin cover. Null or any other value
     * falls back to the english cover.
     */
    private fun getImgByType(type: Int?): Int {
        return when(type){
            1-> R.mipmap.foxmain_yxxj_shuxue_cover_bg1
            2->R.mipmap.foxmain_yxxj_shuxue_cover_bg2
            3->R.mipmap.foxmain_yxxj_shuxue_cover_bg3
            4->R.mipmap.foxmain_yxxj_pinyin_cover_bg
            else->R.mipmap.foxmain_yxxj_english_cover_bg
        }
    }
}
