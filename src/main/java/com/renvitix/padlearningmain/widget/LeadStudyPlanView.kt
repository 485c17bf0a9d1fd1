/*
 * Shows a rounded card for a lead study plan in one of two modes. setDataByNone shows only a
 * banner image. setDataByVIP shows class content: two info cards when classState is 0 or null, and
 * a lesson list for any other state. Tapping a lesson copies its and the class's fields into
 * FakeLiveHelper, then acts on lessonStatus: status 1 checks live permission before calling the
 * live-room block, and status 2 calls the replay block. Click handlers read whatever data was
 * stored last, so before any setData call they send empty or null values.
 */
package com.renvitix.padlearningmain.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.fastjson.JSONObject
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.keyboard.utils.hide
import com.renvitix.keyboard.utils.show
import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.databinding.FoxmainLeadStudyPlanViewLayoutBinding
import com.renvitix.padlearningmain.ui.adapter.LeadStudyPlanAdapter
import com.renvitix.padlearningmain.ui.fragment.ActivateLockDialogFragment
import com.soldador.baselib.util.ext.click
import com.soldador.routerservice.AxxRouterManager
import com.brararel.base.BaseActivity
import com.brararel.base.checkLivePermission
import com.brararel.bean.LeadCourseInfoData
import com.brararel.bean.LeadLessonItemData
import com.brararel.bean.LeadStudyBannerListData
import com.brararel.util.FakeLiveHelper
import com.brararel.util.currentActivity
import com.brararel.util.loadLocalImage
import com.brararel.util.loadNetImage
import com.brararel.util.radiusSizeWith24
import com.brararel.util.radiusSizeWith32
import com.brararel.util.setRound
import com.brararel.util.showTipsDialog
import com.brararel.view.LineItemDecoration

/**
 * @desc 领学计划
 *
 */
class LeadStudyPlanView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private lateinit var binding: FoxmainLeadStudyPlanViewLayoutBinding

    /**
     * Set only by setDataByVIP. It stays null until then, so the id lookups below fall back to "".
     */
    private var leadStudyInfoData: LeadCourseInfoData? = null
    private var leadStudyBannerData: LeadStudyBannerListData? = null

    /**
     * Null until setOnActionBlockListener runs. Callers use ?.invoke, so a tap does nothing while
     * these are unset, and the blocks can be supplied after init.
     */
    private var onJoinLiveRoomBlock: ((LeadLessonItemData) -> Unit)? = null
    private var onJoinReplayBlock: ((LeadLessonItemData, String) -> Unit)? = null

    private lateinit var mAdapter: LeadStudyPlanAdapter

    init {
        // The first lambda opens the detail screen. The second receives the tapped lesson.
        mAdapter = LeadStudyPlanAdapter({
            AxxRouterManager.instance.build("/padlearningmain/LeadStudyPlanDetailActivity")
                .withString("classId", leadStudyInfoData?.classId ?: "")
                .withStringArrayList("courseImages", leadStudyInfoData?.coursePlanBannerList)
                .navigation()
        }, {
            // These fields are written before the status check, so they change even for statuses
            // other than 1 or 2, which otherwise do nothing.
            FakeLiveHelper.classTypeId = leadStudyInfoData?.classTypeId ?: ""
            FakeLiveHelper.lessonId = it.lessonId ?: ""
            FakeLiveHelper.aiLessonId = it.aiLessonId ?: ""
            // The template turns a lessonNum of 3 into "3" and a null into "".
            FakeLiveHelper.lessonNum = "${it.lessonNum ?: ""}"
            FakeLiveHelper.lessonName = it.lessonName ?: ""
            FakeLiveHelper.classId = leadStudyInfoData?.classId ?: ""
            FakeLiveHelper.className = leadStudyInfoData?.className ?: ""
            when(it.lessonStatus){
                1->{
                    // If the current activity is not a BaseActivity, the cast yields null and the
                    // tap only updates FakeLiveHelper.
                    val baseActivity = currentActivity as? BaseActivity
                    baseActivity?.checkLivePermission(onGranted = {
                        onJoinLiveRoomBlock?.invoke(it)
                    }, onDenied = {
                        currentActivity?.showTipsDialog(content = "您拒绝了必要权限，无法进入直播")
                        ReportLog.timeLine("LeadStudyPlanView", "您拒绝了必要权限，无法进入课程:$it")
                    })
                }
                // The class's classTypeId is passed as the second argument, or "" when no VIP data
                // is stored.
                2->onJoinReplayBlock?.invoke(it, leadStudyInfoData?.classTypeId ?: "")
            }
        })
        // attachToRoot is true, so the inflated layout becomes a child of this view.
        binding = FoxmainLeadStudyPlanViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)

        //布局圆角
        val background = binding.root.background
        // Only a GradientDrawable background gets the radius; any other background is left as is.
        if (background is GradientDrawable) {
            background.cornerRadius = radiusSizeWith32
        }

        binding.studyPlanIv.setRound(radiusSizeWith32)
        binding.avatarIv.loadLocalImage(R.mipmap.avatar_teacher_default)
        binding.card1Cl.setRound(radiusSizeWith24)
        binding.card2Cl.setRound(radiusSizeWith24)
        // The 24 radius, truncated to Int, becomes the list's item offset. It is added once here,
        // so later setData calls do not stack decorations.
        val topOffset = radiusSizeWith24.toInt()
        binding.courseRv.addItemDecoration(LineItemDecoration(topOffset, 0, false))
        initListener()
    }

    /**
     * 设置课程卡片点击回调
     */
    fun setOnActionBlockListener(joinLiveRoomBlock: ((LeadLessonItemData) -> Unit)? = null, joinReplayBlock : ((LeadLessonItemData, String) -> Unit)? = null) {
        // Leaving out an argument sets that block to null, which clears any earlier one.
        onJoinLiveRoomBlock = joinLiveRoomBlock
        onJoinReplayBlock = joinReplayBlock
    }

    private fun initListener() {
        binding.studyPlanIv.click {
            val jsonObject = JSONObject()
            jsonObject["title"] = "领学计划"
            // This is null until setDataByNone runs, in which case the JSON carries a null image
            // list.
            jsonObject["imageList"] = leadStudyBannerData?.leadLearnBannerList
            AxxRouterManager.instance.build("/hybrid/AXXFlutterActivity")
                .withString("pageName", "/leadStudyPlanDescPage").withString("data", Uri.encode(jsonObject.toJSONString()))
                .navigation()
        }
        binding.card1Cl.click {
            ActivateLockDialogFragment.create().showDialog(context)
        }
        binding.card2Cl.click {
            val jsonObject = JSONObject()
            jsonObject["title"] = "内容介绍"
            jsonObject["imageList"] = leadStudyInfoData?.coursePlanBannerList
            AxxRouterManager.instance.build("/hybrid/AXXFlutterActivity")
                .withString("pageName", "/leadStudyPlanDescPage").withString("data", Uri.encode(jsonObject.toJSONString()))
                .navigation()
        }
        // This uses the same route and extras as the adapter's first callback.
        binding.arrowGroup.click {
            AxxRouterManager.instance.build("/padlearningmain/LeadStudyPlanDetailActivity")
                .withString("classId", leadStudyInfoData?.classId ?: "")
                .withStringArrayList("courseImages", leadStudyInfoData?.coursePlanBannerList)
                .navigation()
        }
    }

    /**
     * 根据VIP数据设置UI
     */
    fun setDataByVIP(data: LeadCourseInfoData) {
        leadStudyInfoData = data

        // This show/hide pair selects VIP mode; setDataByNone applies the reverse.
        binding.studyPlanIv.hide()
        binding.rootContentGroup.show()

        if (data.className.isNullOrEmpty()) {
            binding.studyPlanFl.hide()
        } else {
            binding.studyPlanFl.show()
            binding.studyPlanName.text = "${data.className}"
        }
        // Example: classState 0 or null shows the two cards, while 2 shows the arrow and the
        // lesson list.
        when (data.classState) {
            0, null -> {
                binding.arrowGroup.hide()
                binding.card1Cl.show()
                binding.card2Cl.show()
                binding.courseRv.hide()
            }

            else -> {
                binding.card1Cl.hide()
                binding.card2Cl.hide()
                binding.arrowGroup.show()
                binding.courseRv.show()
                // The adapter is attached only here, so the list has none until a non-zero state
                // arrives. Later calls reattach it and replace its data.
                binding.courseRv.adapter = mAdapter
                mAdapter.setNewData(data.lessonVos)
            }
        }
    }

    /**
     * 根据普通课程数据设置UI
     */
    fun setDataByNone(data: LeadStudyBannerListData) {
        leadStudyBannerData = data

        binding.studyPlanIv.show()
        binding.rootContentGroup.hide()
        // leadStudyInfoData is not cleared here, so the card and arrow handlers keep using any
        // earlier VIP data.
        binding.studyPlanIv.loadNetImage(data.leadLearnBanner)
    }
}
