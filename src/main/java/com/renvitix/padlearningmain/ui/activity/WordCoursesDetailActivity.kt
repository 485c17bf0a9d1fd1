/*
 * Shows a word-course detail screen for the class id passed in the intent. On each resume it waits
 * 500 ms, then asks the view model for the course details and a popup-check flag. Observers fill
 * the header and lesson list, or show the empty view, and store the flag. Tapping a lesson either
 * enters the live room directly or first shows a compliance dialog whose confirmation is reported
 * back. The other buttons open web pages or the review entry.
 */
package com.renvitix.padlearningmain.ui.activity

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.databinding.FoxmainActivityWordCoursesDetailBinding
import com.renvitix.padlearningmain.entity.WordCourseDetailData
import com.renvitix.padlearningmain.entity.WordDetailCourseItemData
import com.renvitix.padlearningmain.ui.adapter.WordDetailItemAdapter
import com.renvitix.padlearningmain.viewmodel.CoursesLectureListViewModel
import com.renvitix.padlearningmain.widget.XssComplianceDialogFragment
import com.soldador.baselib.net.base.ResultState
import com.soldador.routerservice.AxxRouterManager
import com.callerex.gsl.common.utils.hide
import com.callerex.gsl.common.utils.show
import com.solvadex.utils.DateUtil
import com.brararel.base.BaseActivity
import com.brararel.base.STBaseConstants
import com.brararel.base.checkLivePermission
import com.brararel.base.loadImage2Round
import com.brararel.util.FakeLiveHelper
import com.brararel.util.WeChatManager
import com.brararel.util.animaClick
import com.brararel.util.radiusSizeWith28
import com.brararel.util.radiusSizeWith32
import com.brararel.util.showTipsDialog
import com.brararel.util.showToastBySys
import com.brararel.view.LineItemDecoration

/**
 * 背单词课程详情页
 */
class WordCoursesDetailActivity : BaseActivity() {

    /**
     * Inflated in onCreate before initData runs, so every view access below depends on that order.
     */
    internal lateinit var binding: FoxmainActivityWordCoursesDetailBinding

    /**
     * Scoped to this activity; both of its results are observed in initData and refreshed from
     * onResume.
     */
    internal val mViewModel by viewModels<CoursesLectureListViewModel>()

    /**
     * The click callback reads isCheckPopup at click time, so it follows the latest
     * popCheckResult.
     */
    private val mAdapter by lazy {
        WordDetailItemAdapter { data ->
            if (isCheckPopup) {
                // Entry happens here only from the confirm listener: the confirmation is sent with
                // classId first, then the live room is entered.
                XssComplianceDialogFragment.create().setOnPopupConfirmListener {
                    mViewModel.popupConfirm(classId)
                    enterLiveRoom(data)
                }.showDialog(this)
            } else {
                enterLiveRoom(data)
            }

        }
    }

    /**
     * Becomes "" when the extra is missing, and is still passed to every view-model call.
     */
    internal var classId = ""
    /**
     * Stays false until a popup check succeeds, and keeps its last value on error.
     */
    internal var isCheckPopup = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FoxmainActivityWordCoursesDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        intent?.let {
            classId = it.getStringExtra("classId").orEmpty()
        }
        initData()
    }

    /**
     * Sets up the live entry only after the permission check passes. Class and class-type ids come
     * from baseData and the lesson id from the tapped item. Any null turns into "".
     */
    internal fun enterLiveRoom(data: WordDetailCourseItemData){
        checkLivePermission({
            showLoadingProgressDialog()
            FakeLiveHelper.classId = baseData?.classId?.toString().orEmpty()
            FakeLiveHelper.lessonId = data.lessonId?.toString().orEmpty()
            FakeLiveHelper.classTypeId = baseData?.classTypeId?.toString().orEmpty()
            FakeLiveHelper.initCK(11)
        },{
            showTipsDialog(content = "您拒绝了必要权限，无法进入直播")
            ReportLog.timeLine(TAG, "您拒绝了必要权限，无法进入课程:${it}")
        })
    }

     private fun initData() {
        binding.titleLayoutBack.animaClick {
            finish()
        }
        binding.noDataBackIv.animaClick {
            finish()
        }
        (binding.titleLayoutBack.background as? GradientDrawable)?.setCornerRadii(floatArrayOf(
            radiusSizeWith32, radiusSizeWith32, 0f, 0f,
            radiusSizeWith32, radiusSizeWith32, 0f, 0f))
        (binding.leftContentSl.background as? GradientDrawable)?.setCornerRadius(radiusSizeWith32)
        // Spacing comes from radiusSizeWith28 converted to Int pixels.
        binding.coursesLectureRecyclerView?.addItemDecoration(LineItemDecoration(radiusSizeWith28.toInt(), 1, false))
        binding.coursesLectureRecyclerView?.adapter=mAdapter
        // Before the first successful load, baseData is null, so the toast branch is taken as
        // well.
        binding.ydzjSl?.animaClick {
            if (baseData?.wordPackageId == null) {
                showToastBySys("请配置词包后在去学习吧~")
            }else{
                // Opens the web page with the word package id, the business user id and the
                // institution id from the user info.
                AxxRouterManager.getInstance().build("/hybrid/AXXWebActivity")
                    .withString("pageName", "https://abc.learnapp.example/en/readingGPT?wordPackageId=${baseData?.wordPackageId}&userId=${STBaseConstants.businessUserId}&insId=${STBaseConstants.userInfo?.institutionId}"
                    ).navigation()
            }
        }
        // Today's date, formatted yyyy-MM-dd, goes into the report page, which opens in vertical
        // mode.
        binding.xxbgSl.animaClick {
            AxxRouterManager.getInstance().build("/hybrid/AXXWebActivity")
                .withString("pageName", "https://abc.learnapp.example/en/report?date=${DateUtil.longToString(System.currentTimeMillis(), "yyyy-MM-dd")}&userId=${STBaseConstants.businessUserId}&&statusBarHeight=25&platform=5"
                )
                .withBoolean("isVertical", true)
                .navigation()
        }
        binding.fxSl.animaClick {
            WeChatManager(mContext).jumpXssFuxi()
        }
        // Only Success and Error are handled. Any other state leaves the loading dialog and the
        // views as they are.
        mViewModel.wordDetailResult.observe(this){
            if (it is ResultState.Success) {
                dismissLoadingProgressDialog()
                val data = it.data
                baseData = data
                // Compared with true, so a null quitClass hides the icon.
                if (data.quitClass == true) {
                    binding.quitClassIv.show()
                }else{
                    binding.quitClassIv.hide()
                }
                binding.tvCourseName?.text = data.className ?: ""
                // A teacher name "T" and a totalLessonCount of 12 give "T | 共12讲". If both are
                // null, the text is " | 共讲".
                binding.teacherName.text = "" + (data.teacherInfo?.teacherName ?: "") + " | 共" + (data.totalLessonCount ?: "") + "讲"
                binding.ivBook.loadImage2Round(data.coverImageUrl, 1, R.mipmap.foxmain_camera_placeholder_icon)
                if (!data.lessonList.isNullOrEmpty()) {
                    // Replaces the adapter's whole list, so repeated reloads from onResume do not
                    // append duplicates.
                    mAdapter.setNewData(data.lessonList)
                    binding.coursesLectureNotData.visibility = View.GONE
                    binding.contentGroup.visibility = View.VISIBLE
                }else{
                    binding.coursesLectureNotData.visibility = View.VISIBLE
                    binding.contentGroup.visibility = View.GONE
                }
            }else if (it is ResultState.Error) {
                dismissLoadingProgressDialog()
                binding.coursesLectureNotData.visibility = View.VISIBLE
                binding.contentGroup.visibility = View.GONE
            }
        }

        // Only a Success result changes the flag.
        mViewModel.popCheckResult.observe(this){
            if (it is ResultState.Success) {
                isCheckPopup = it.data
            }
        }
    }

    /**
     * Stays null until the first successful detail load. The lesson entry and the reading button
     * read it.
     */
    private var baseData: WordCourseDetailData? = null

    /**
     * Reloads on every return to the screen.
     */
    override fun onResume() {
        super.onResume()
        showLoadingProgressDialog()
        // The check skips the requests when the delayed callback runs after the activity has begun
        // finishing or was destroyed.
        mHandler.postDelayed({
            if (!(this@WordCoursesDetailActivity.isFinishing || this@WordCoursesDetailActivity.isDestroyed)) {
                mViewModel.getWordDetail(classId)
                mViewModel.popupCheck(classId)
            }
        }, 500)
    }

    /**
     * Chinese page name returned for the base activity.
     */
    override fun pageCnName() = "背单词讲次列表"
}
