/*
 * Shows one guided study class and its lessons, and sends each tap to the live room, the playback,
 * homework, the report, or the download dialogs. Data moves in a chain of view-model calls.
 * initData loads the class and the list of classes the user can switch to. The course result goes
 * to setData, which picks a lesson and requests its detail. The detail result goes to
 * initStudyInfo, which then asks for the lesson's video download state. The click handlers read
 * only three shared fields (course, selected lesson, lesson detail), so each tap acts on whatever
 * the last request stored.
 */
package com.renvitix.padlearningmain.ui.activity

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieDrawable
import com.alibaba.fastjson.JSONObject
import com.renvitix.keyboard.utils.hide
import com.renvitix.keyboard.utils.show
import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.databinding.FoxmainActivityLeadStudyPlanDetailLayoutBinding
import com.renvitix.padlearningmain.ui.adapter.LeadLessonDetailAdapter
import com.renvitix.padlearningmain.ui.adapter.LeadTeacherDetailAdapter
import com.renvitix.padlearningmain.ui.fragment.CourseDownLoadDialogFragment
import com.renvitix.padlearningmain.ui.fragment.DownLoadFakeVideoDialogFragment
import com.renvitix.padlearningmain.ui.fragment.SelectLeadStudyClassDialogFragment
import com.renvitix.padlearningmain.ui.fragment.StudyReportDialog
import com.renvitix.padlearningmain.viewmodel.HomeViewModel
import com.soldador.baselib.net.base.ResultState
import com.soldador.baselib.util.ext.click
import com.soldador.routerservice.AxxRouterManager
import com.brararel.base.BaseActivity
import com.brararel.base.checkLivePermission
import com.brararel.base.getDp
import com.brararel.bean.DownVideoListData
import com.brararel.bean.LeadStudyClassListData
import com.brararel.bean.LeadStudyCourseItemData
import com.brararel.bean.LeadStudyLessonInfoData
import com.brararel.bean.LessonVosItemData
import com.brararel.player.AliVideoDownloadManager
import com.brararel.util.animaClick
import com.brararel.util.mainHandler
import com.brararel.util.radiusSizeWith20
import com.brararel.util.radiusSizeWith32
import com.brararel.util.setRound

//引导学详情页面【引导式】详情
class LeadStudyPlanDetailActivity : BaseActivity() {

    /**
     * Inflated in onCreate before any listener or observer touches it; initView also reads it, so
     * that must not run before onCreate inflates it.
     */
    lateinit var binding: FoxmainActivityLeadStudyPlanDetailLayoutBinding
    val homeViewModel: HomeViewModel by viewModels()

    /**
     * Teacher list adapter, filled by setData with main teachers first and then lead teachers.
     */
    private val mAdapter by lazy { LeadTeacherDetailAdapter() }

    /**
     * Course of the class on screen, replaced on every successful course result; the download
     * title, the routes and onResume all read its classId.
     */
    var mCourseItemData: LeadStudyCourseItemData? = null
    /**
     * Lesson item currently selected in the tab list; its lessonId and aiLessonId drive the detail
     * request and the download check.
     */
    var mLessonInfoData: LessonVosItemData? = null
    /**
     * Detail of the selected lesson, replaced by initStudyInfo; its status fields decide which
     * route each status button takes.
     */
    var mLessonDetail: LeadStudyLessonInfoData? = null

    //课程切换列表
    private var mLeadClassList: List<LeadStudyClassListData>? = null

    /**
     * Image URLs taken from the launching intent and passed unchanged to the content description
     * page.
     */
    private var courseImages: ArrayList<String>? = null

    /**
     * Class to load first; initView must fill it from the intent before initData runs, or the
     * course request uses the default.
     */
    private var mClassId: String = ""

    /**
     * Tapping a lesson stores it and its position before the request, so the highlight moves at
     * once and later results are matched against this lesson.
     */
    val mLessonAdapter by lazy {
        LeadLessonDetailAdapter().apply {
            setOnItemClickListener { _, _, position ->
                val item = data[position]

                mLessonInfoData = item
                selectPosition = position
                // The loading dialog is closed by the lesson info observer on both success and
                // error.
                showLoadingProgressDialog()
                homeViewModel.getLeadLessonInfo(
                    mCourseItemData?.classId.orEmpty(),
                    item.lessonId.orEmpty(),
                    item.aiLessonId.orEmpty()
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FoxmainActivityLeadStudyPlanDetailLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initListener()
        initData()
        AliVideoDownloadManager.initALiDownload()
    }


    private fun initListener() {
        binding.run {

            // The download dialog is titled with the course and lesson names joined by a bar, and
            // is keyed by the selected lesson's aiLessonId.
            resDownIv.click {
                DownLoadFakeVideoDialogFragment
                    .newInstance(
                        mLessonInfoData?.aiLessonId ?: "",
                        "${mCourseItemData?.courseName}|${mLessonDetail?.lessonName}"
                    )
                    .setOnDismissCallback(DownStatusDismissCallback(this@LeadStudyPlanDetailActivity))
                    .showDialog(this@LeadStudyPlanDetailActivity)
            }

            backIv.animaClick {
                this@LeadStudyPlanDetailActivity.finish()
            }

            // The image list is wrapped in JSON and URI-encoded so it can travel as a single
            // string extra to the hybrid page.
            contentDescSl.animaClick {
                val json = JSONObject().apply {
                    put("title", "内容介绍")
                    put("imageList", courseImages)
                }
                AxxRouterManager.getInstance()
                    .build("/hybrid/AXXFlutterActivity")
                    .withString("pageName", "/leadStudyPlanDescPage")
                    .withString("data", Uri.encode(json.toJSONString()))
                    .navigation()
            }

            // Only reachable when setData has shown this view, which it does only for a non-empty
            // resourceDownUrl.
            ziliaoSl.animaClick {
                val fragment=CourseDownLoadDialogFragment.create(
                    mCourseItemData?.resourceDownUrl.orEmpty()
                ).setTouchOut(true)
                fragment.showDialog(mContext)
            }

            planNameLayout.click {

                // Switching needs at least two classes; the switch icon is shown by the same rule
                // in the class list observer.
                if ((mLeadClassList?.size ?: 0) > 1) {
                    // Marks only the class now on screen as selected, so the dialog highlights it.
                    mLeadClassList?.forEach { it.isSelected = it.classId == mCourseItemData?.classId }
                    // The size check above guarantees the list is non-null here, and the dialog is
                    // given its own ArrayList copy.
                    val dataList: ArrayList<LeadStudyClassListData> = ArrayList(mLeadClassList!!)
                    val selectClassFrag = SelectLeadStudyClassDialogFragment.newInstance(dataList)
                        // 切换课程: the course result observer calls setData, which rebuilds the
                        // teachers and reselects the lesson for the new class.
                        .setOnSelectClassListener(ClassIdChangeHandler(this@LeadStudyPlanDetailActivity))
                    selectClassFrag.showDialog(this@LeadStudyPlanDetailActivity)
                }
            }

            studyStatusSl.animaClick {
                //进教室
                if (mLessonDetail?.lessonStatus == 1) {
                    // Status 1 means the lesson is live. Entry only happens after the permission
                    // check passes; a refusal shows a toast instead.
                    checkLivePermission(LiveEnterAction(this@LeadStudyPlanDetailActivity), {
                            //权限拒绝
                            Toast.makeText(this@LeadStudyPlanDetailActivity, "麦克风权限授予失败", Toast.LENGTH_SHORT).show()
                        })
                } else if (mLessonDetail?.lessonStatus == 2) {
                    //看回放，进回放页面
                    AxxRouterManager.getInstance()
                        .build("/aicompanion/FakeLivePlaybackActivity")
                        .withString("classId", mCourseItemData?.classId.orEmpty())
                        .withString("courseId", (mCourseItemData?.classTypeId ?: "").toString())
                        .withString("axgLessonId", mLessonDetail?.lessonId.orEmpty())
                        .withString("lessonId", mLessonDetail?.aiLessonId ?: "")
                        .navigation()
                }
            }

            workStatusSl.animaClick {

                // lessonId carries the aiLessonId and axgLessonId carries the lessonId, the same
                // mapping the playback route uses; missing ids fall back to 0.
                val json = JSONObject().apply {
                    put("lessonId", mLessonDetail?.aiLessonId ?: 0)
                    put("axgLessonId", mLessonDetail?.lessonId ?: 0)
                    put("classTypeId", mCourseItemData?.classTypeId)
                    put("subjectId", mCourseItemData?.subjectId)
                    put("gradeId", mCourseItemData?.gradeId)
                }
                //已完成时查看结果页，否则去做作业
                AxxRouterManager
                    .getInstance()
                    .build(if (mLessonDetail?.answerState == 2) "/hybrid/AXXFlutterActivity" else "/coursesLectureList/HomeWorkActivity")
                    .withString("pageName", if (mLessonDetail?.answerState == 2) "/topicResultPage" else "/homeWorkPage")
                    .withString("data", Uri.encode(json.toJSONString()))
                    .navigation()

            }

            // The report opens only once the lesson is completed, which is also when initStudyInfo
            // shows the button as active.
            reportStatusSl.animaClick {
                if (mLessonDetail?.completedState == 1) {
                    StudyReportDialog.create(mCourseItemData?.classTypeId ?: 0,
                        mLessonDetail?.aiLessonId?.toInt() ?: 0).setTouchOut(true).showDialog(this@LeadStudyPlanDetailActivity)
                }
            }

        }

        // Stores the switchable classes; with one class or none, the switch icon stays hidden and
        // the name tap does nothing.
        homeViewModel.leadClassListResult.observe(this) { state ->
            if (state is ResultState.Success) {
                val list = state.data
                if (list.size > 1) {
                    binding.switchIv.show()
                } else {
                    binding.switchIv.hide()
                }

                mLeadClassList = list
            } else if (state is ResultState.Error) {
                Log.e(TAG, state.error.message.orEmpty())
            }
        }

        // A successful course result reveals the content panels, hides the empty state and
        // rebuilds the screen; the loading dialog from initData is closed either way.
        homeViewModel.leadStudyCourseItemResult.observe(this) { state ->
            if (state is ResultState.Success) {
                binding.contentLeft.show()
                binding.contentRight.show()
                binding.emptyGroup.hide()
                setData(state.data)
            } else if (state is ResultState.Error) {
                Log.e(TAG, state.error.message.orEmpty())
            }
            dismissLoadingProgressDialog()
        }

        // Every lesson detail request, whether from the tab, from initLessonTab or from onResume,
        // lands here.
        homeViewModel.leadLessonInfoResult.observe(this) { state ->
            if (state is ResultState.Success) {
                initStudyInfo(state.data)
            } else if (state is ResultState.Error) {
                state.error.printStackTrace()
            }
            dismissLoadingProgressDialog()
        }

        // Results for another lesson are ignored. This keeps a late reply for a previously
        // selected lesson from changing the current download icon.
        homeViewModel.downVideoListDataResult.observe(this) { state ->
            if (state is ResultState.Success) {
                val data = state.data
                if (data.any { it.aiLessonId == mLessonInfoData?.aiLessonId }) {
                    checkDownStatus(data)
                }
            } else if (state is ResultState.Error) {
                Log.e(TAG, state.error.message.orEmpty())
            }
        }

    }

    /**
     * Resets the icon to not downloaded when the lesson has no aiLessonId. Otherwise it asks for
     * that lesson's video list, and the answer arrives through the download observer.
     */
    fun checkDownStatus() {
        if (mLessonInfoData?.aiLessonId.isNullOrBlank()) {
            updateDownStatus(false)
        } else {
            mLessonInfoData?.aiLessonId?.let { homeViewModel.getDownVideoRes(listOf(it)) }
        }
    }

    /**
     * Merges the 720P video ids of every entry for the selected lesson and checks each one
     * locally. For example, entries with [a, b] and [c] give [a, b, c], and the lesson counts as
     * downloaded only if all three are. An empty merge counts as not downloaded.
     */
    private fun checkDownStatus(data: List<DownVideoListData>) {
        val videoList = data.filter { it.aiLessonId==mLessonInfoData?.aiLessonId }.flatMap { it.ali720PVidList ?: emptyList() }

        val downStatus = if (videoList.isEmpty()) false else videoList.all { AliVideoDownloadManager.isVideoDownloaded(it) }

        updateDownStatus(downStatus)
    }

    /**
     * Exactly one of the two icons is visible after each call.
     */
    fun updateDownStatus(downloaded: Boolean) {
        if (downloaded) {
            binding.resDownIv.hide()
            binding.downFinishIv.show()
        } else {
            binding.downFinishIv.hide()
            binding.resDownIv.show()
        }
    }

    /**
     * Reads the launch extras and shapes the panel backgrounds; each background must be a
     * GradientDrawable or the casts fail.
     */
    override fun initView() {

        intent?.let {
            mClassId = it.getStringExtra("classId") ?: ""
            courseImages = it.getStringArrayListExtra("courseImages")
        }

        (binding.contentLeft.background as GradientDrawable).cornerRadius = radiusSizeWith32
        (binding.contentRight.background as GradientDrawable).cornerRadius = radiusSizeWith32
        (binding.teaInfoCl.background as GradientDrawable).cornerRadius = radiusSizeWith20
        (binding.tagCl.background as GradientDrawable).cornerRadii = floatArrayOf(radiusSizeWith32,
            radiusSizeWith32,
            radiusSizeWith32,
            radiusSizeWith32,
            0f,
            0f,
            0f,
            0f)

        (binding.studyStatusCl.background as GradientDrawable).cornerRadii = floatArrayOf(
            0f,
            0f,
            0f,
            0f,
            radiusSizeWith32,
            radiusSizeWith32,
            radiusSizeWith32,
            radiusSizeWith32
        )

        binding.exitClassFl.setRound(5f)

    }


    /**
     * Shows the loading dialog, which the course result observer closes, then starts both class
     * requests.
     */
    private fun initData() {
        showLoadingProgressDialog()
        homeViewModel.getLeadClassInfo(mClassId)
        homeViewModel.getLeadClassList()
    }

    /**
     * Rebuilds everything that depends on the course, then hands the lesson list to initLessonTab,
     * which chains into the lesson detail request.
     */
    private fun setData(data: LeadStudyCourseItemData) {
        mCourseItemData = data

        if (data.classState == 2) {
            binding.exitClassFl.show()
        } else {
            binding.exitClassFl.hide()
        }

        binding.run {
            planNameTv.text = "${data.className}"
            planTimeTv.text = "${data.classDate}"
            lessonNumTv.text = "${data.finishLessonNum}/${data.totalLessonNum}"

            if (data.resourceDownUrl.isNullOrEmpty()) {
                ziliaoSl.hide()
            } else {
                ziliaoSl.show()
            }

            //主讲老师和二讲老师列表展示
            data.leadTeacherList?.forEach {
                // The tag is written into the teacher objects themselves, so every lead teacher
                // carries it when the adapter shows the merged list.
                it.teacherTag = "二讲老师"
            }
            data.mainTeacherList?.forEach {
                it.teacherTag = "主讲老师"
            }

            teaInfoRv.adapter = mAdapter
            // Main teachers come first. For example, one main and two lead teachers give three
            // rows with the main teacher on top.
            val list = (data.mainTeacherList ?: emptyList()).plus(
                    data.leadTeacherList ?: emptyList()
                )

            mAdapter.setNewData(list)

            //进入勾选上次上课课节
            initLessonTab(data.lessonVos, data.nearestLessonId ?: "")
        }

    }


    /**
     * Selects the lesson whose lessonId matches selectId, or the first lesson when none matches,
     * and loads its detail. An empty or null list returns early, leaving the previous lesson state
     * and the tab list as they were.
     */
    private fun initLessonTab(lessonVos: List<LessonVosItemData>?, selectId: String) {

        if (lessonVos.isNullOrEmpty()) {
            return
        }
        binding.tabRv.adapter = mLessonAdapter

        val selectLesson =
            lessonVos.find {
                it.lessonId == selectId
            } ?: lessonVos.first()

        // The position of the chosen lesson in the list: the matching index, or 0 after falling
        // back to the first lesson.
        val selectPosition = lessonVos.indexOf(selectLesson)

        mLessonInfoData = selectLesson


        // The selected position is set before the new data so the first draw already shows the
        // highlight.
        mLessonAdapter.selectPosition = selectPosition
        mLessonAdapter.setNewData(lessonVos)
        // No loading dialog is shown here; the one from initData has already been closed by the
        // course observer.
        homeViewModel.getLeadLessonInfo(
            mCourseItemData?.classId.orEmpty(),
            selectLesson.lessonId.orEmpty(),
            selectLesson.aiLessonId.orEmpty()
        )

        // The scroll is delayed 300 ms instead of running right after setNewData, giving the list
        // time to lay out the new items first.
        mainHandler.postDelayed({
            binding.tabRv.smoothScrollToPosition(selectPosition)
        }, 300)
    }

    /**
     * Stores the detail first and then checks downloads. The tag row is rebuilt from scratch, and
     * the status, homework and report controls are restyled on every refresh.
     */
    private fun initStudyInfo(data: LeadStudyLessonInfoData) {
        mLessonDetail = data

        checkDownStatus()

        binding.lessonNameTv.text = "${data.lessonName}"
        binding.dateTimeTv.text = "${data.lessonStartDate}"


        // Clearing first keeps the tags from piling up when onResume or a lesson tap reloads the
        // same screen.
        binding.tagGroup.removeAllViews()
        data.guideTags?.forEach {
            val view = buildGuideTagLayout(it)
            binding.tagGroup.addView(view)
        }

        data.knowledgeTags?.forEach {
            val view = buildKnowledgeTagLayout(it)
            binding.tagGroup.addView(view)
        }

        // The live animation is always stopped and hidden first, so it plays only while the latest
        // detail reports status 1.
        binding.liveingAnimView.hide()
        binding.liveingAnimView.cancelAnimation()

        if (data.lessonStatus == 1) { // 上课中
            binding.liveingAnimView.show()
            binding.liveingAnimView.setAnimation("直播中.json")
            binding.liveingAnimView.repeatCount = LottieDrawable.INFINITE
            binding.liveingAnimView.playAnimation()

            binding.studyTipsTv.setTextColor(Color.parseColor("#CC000000"))
            binding.studyStatusSl.setStrokeColor(Color.parseColor("#3C91FF"))
            binding.studyStatusTv.text = "去学习"
            binding.studyStatusTv.setTextColor(Color.parseColor("#3C91FF"))
        } else if (data.lessonStatus == 2) {
            //已上课
            binding.studyTipsTv.setTextColor(Color.parseColor("#CC000000"))
            binding.studyStatusSl.setStrokeColor(Color.parseColor("#3C91FF"))
            binding.studyStatusTv.text = "看回放"
            binding.studyStatusTv.setTextColor(Color.parseColor("#3C91FF"))
        } else {
            //未开始
            binding.studyTipsTv.setTextColor(Color.parseColor("#66000000"))
            binding.studyStatusSl.setStrokeColor(Color.parseColor("#33000000"))
            binding.studyStatusTv.text = "未开始"
            binding.studyStatusTv.setTextColor(Color.parseColor("#33000000"))
            binding.studyStatusSl.setOnClickListener { }
        }

        //做作业状态
        if (data.answerState == 2) {
            binding.workStatusTv.text = "已完成"
        } else {
            binding.workStatusTv.text = "去挑战"
        }

        // When homework is hidden, the homework status text is still set above but its group is
        // not shown.
        if (data.hiddenHomework == 1) {
            //隐藏作业入口
            binding.workStatusGroup.hide()
        } else {
            binding.workStatusGroup.show()
        }

        if (data.completedState == 1) {
            binding.reportTipsTv.setTextColor(Color.parseColor("#CC000000"))
            binding.reportStatusSl.setStrokeColor(Color.parseColor("#3C91FF"))
            binding.reportStatusTv.text = "去查看"
            binding.reportStatusTv.setTextColor(Color.parseColor("#3C91FF"))
        } else {
            //待解锁
            binding.reportTipsTv.setTextColor(Color.parseColor("#66000000"))
            binding.reportStatusSl.setStrokeColor(Color.parseColor("#33000000"))
            binding.reportStatusTv.text = "待解锁"
            binding.reportStatusTv.setTextColor(Color.parseColor("#33000000"))
        }
    }

    /**
     * Guide tags and knowledge tags use the same item layout and differ only in background and
     * text color.
     */
    private fun buildGuideTagLayout(name: String): View {
        val tagLayout = LayoutInflater.from(this)
            .inflate(R.layout.foxmain_guide_tag_layout, null, false)
        with(tagLayout) {
            background = ContextCompat.getDrawable(this@LeadStudyPlanDetailActivity,
                R.drawable.foxmain_bg_gradient_guide_tag)
            val tagName: TextView = findViewById(R.id.tagName)
            tagName.setTextColor(Color.WHITE)
            tagName.text = name
            // The view is inflated without a parent, so its layout params, with a 5 dp right gap,
            // are set here by hand.
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                rightMargin = 5f.getDp().toInt()
            }
        }
        return tagLayout
    }

    /**
     * Knowledge tags are added after all guide tags, so guide tags always lead the row.
     */
    private fun buildKnowledgeTagLayout(name: String): View {
        val tagLayout = LayoutInflater.from(this)
            .inflate(R.layout.foxmain_guide_tag_layout, null, false)
        with(tagLayout) {
            background = ContextCompat.getDrawable(this@LeadStudyPlanDetailActivity,
                R.drawable.foxmain_bg_gradient_knowledge_tag)
            val tagName: TextView = findViewById(R.id.tagName)
            tagName.setTextColor(Color.parseColor("#993C91FF"))
            tagName.text = name
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                rightMargin = 5f.getDp().toInt()
            }
        }
        return tagLayout
    }

    /**
     * Reloads the selected lesson's detail when the user comes back, so status, homework and
     * report changes made elsewhere appear. On the first resume the fields are still null and
     * nothing is sent.
     */
    override fun onResume() {
        super.onResume()
        if (mCourseItemData != null && mLessonInfoData != null) {
            showLoadingProgressDialog()
            homeViewModel.getLeadLessonInfo(mCourseItemData?.classId.orEmpty(),
                mLessonInfoData?.lessonId.orEmpty(),
                mLessonInfoData?.aiLessonId.orEmpty())
        }
    }

    /**
     * Releases the download manager that onCreate set up, before the activity itself is torn down.
     */
    override fun onDestroy() {
        AliVideoDownloadManager.release()
        super.onDestroy()
    }
}
