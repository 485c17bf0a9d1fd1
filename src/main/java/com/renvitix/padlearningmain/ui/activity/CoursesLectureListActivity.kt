/*
 * Shows the lesson list of one course and keeps it in step with server data. The course id, name
 * and source come from the intent. The adapter's two callbacks open a lesson's study screen or its
 * homework screen, and every onResume asks the view model to reload the course. Each successful
 * lecture-list result is parsed with Gson into courseEntity, which drives the header, the
 * description, download and cache buttons and the adapter's dataSource. jumpLessonId, set when a
 * row is tapped, decides whether a reload rebuilds the whole list or patches one row. Favorite
 * results toggle the collect icon and post an EventBus event.
 */
package com.renvitix.padlearningmain.ui.activity

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSONObject
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.databinding.FoxmainActivityCoursesLecturelistBinding
import com.renvitix.padlearningmain.entity.coursesLectureListEntity.CollectResultData
import com.renvitix.padlearningmain.entity.coursesLectureListEntity.CoursesLectureListData
import com.renvitix.padlearningmain.entity.coursesLectureListEntity.CoursesLectureListEntity
import com.renvitix.padlearningmain.entity.coursesLectureListEntity.DescriptionBean
import com.renvitix.padlearningmain.ui.adapter.CoursesLectureListAdapter
import com.renvitix.padlearningmain.ui.fragment.ActivateLockDialogFragment
import com.renvitix.padlearningmain.ui.fragment.CourseDownLoadDialogFragment
import com.renvitix.padlearningmain.ui.fragment.CourseIntroductionDialogFragment
import com.renvitix.padlearningmain.ui.fragment.DownLoadVideoDialogFragment
import com.renvitix.padlearningmain.ui.fragment.GuidePayDescDialogFragment
import com.renvitix.padlearningmain.utils.GuideHelper
import com.renvitix.padlearningmain.viewmodel.CoursesLectureListViewModel
import com.renvitix.padlearningmain.viewmodel.HomeViewModel
import com.soldador.baselib.net.base.ResultState
import com.soldador.baselib.util.LogUtil
import com.soldador.baselib.util.ext.click
import com.soldador.baselib.util.ext.isGone
import com.soldador.baselib.util.ext.isVisible
import com.soldador.hybridcontainer.HybridFlutterUtil
import com.soldador.routerservice.AxxRouterManager
import com.callerex.gsl.common.utils.hide
import com.callerex.gsl.common.utils.show
import com.google.gson.Gson
import com.brararel.base.BaseActivity
import com.brararel.base.EnterChannelType
import com.brararel.base.STBaseConstants
import com.brararel.base.loadImage2Round
import com.brararel.bean.EventCourseListBean
import com.brararel.player.AliVideoDownloadManager
import com.brararel.util.animaClick
import com.brararel.util.loadNetImage
import com.brararel.util.mainHandler
import com.brararel.util.radiusSizeWith12
import com.brararel.util.radiusSizeWith24
import com.brararel.util.radiusSizeWith32
import com.brararel.util.setLeftDrawable
import com.brararel.util.showToastBySys
import java.util.Timer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Screen holding the course header, the action buttons and the lesson RecyclerView; all data
 * arrives through LiveData observers registered in initData.
 */
class CoursesLectureListActivity : BaseActivity() {

    override fun pageCnName(): String {
        return "讲次列表"
    }

    lateinit var binding: FoxmainActivityCoursesLecturelistBinding
    private val mViewModel by viewModels<CoursesLectureListViewModel>()
    internal val mHomeViewModel by viewModels<HomeViewModel>()
    private var mAdapter: CoursesLectureListAdapter? = null
    /**
     * Course id as a string; it is "-1" when the intent carries neither a string nor an int extra.
     */
    private var courseId: String = ""
    private var courseName: String = ""
    /**
     * -1 until a lesson row or homework button is tapped; it then holds that lesson's id. The next
     * lecture-list result reads it and refreshes only that row. Nothing in this class resets it,
     * so after the first tap every reload takes the single-row path.
     */
    private var jumpLessonId = -1
    private var source = -1
    /**
     * Latest parsed course response, null until the first successful load. Its favorite flag is
     * also changed locally by the add and remove results.
     */
    private var courseEntity: CoursesLectureListEntity? = null
    private val guideHelper by lazy { GuideHelper() }
    /**
     * Course and teacher descriptions are set by bindDescription, with titles added, and are shown
     * in dialogs only when non-null.
     */
    private var courseDescription: DescriptionBean? = null
    private var teacherDescription: DescriptionBean? = null
    private var learnTimeBubbleTimer: Timer? = null
    private var isProbation: Boolean? = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FoxmainActivityCoursesLecturelistBinding.inflate(layoutInflater)
        setContentView(binding.root)
        intent?.let {
            // The id may arrive as a string or an int extra. When the string is missing or empty,
            // the int is read instead: an int extra of 42 gives "42", and no extra at all gives
            // "-1".
            courseId = it.getStringExtra("courseId") ?: ""
            if (courseId.isEmpty()) {
                courseId = it.getIntExtra("courseId", -1).toString()
            }
            courseName = it.getStringExtra("courseName") ?: ""
            source = it.getIntExtra("source", -1)
        }

        // The first callback handles a lesson tap. It records jumpLessonId before navigating, so
        // the reload triggered by onResume on return patches just this row, then opens the study
        // page with every value passed as a string and logs the jump.
        mAdapter = CoursesLectureListAdapter(dataSource, { item ->
                    jumpLessonId = item.lessonId ?: -1
                    AxxRouterManager.getInstance().build("/aicompanion/AiStudyMainActivity")
                        .withString("courseId", courseId)
                        .withString("courseName", courseName)
                        .withString("lessonId", item.lessonId.toString())
                        .withString("lessonName", item.lessonName)
                        .withString("lessonNum", item.lessonNum.toString())
                        .navigation()
                    val params = JSONObject().apply {
                        put("courseId",courseId)
                        put("lessonId", item.lessonId.toString())
                    }
            ReportLog.timeLine(
                "CoursesLectureListActivity",
                "跳转讲次视频：第${item.lessonNum}讲：${item.lessonName}",params.toString()
            )
        }, {
                    // The second callback handles homework. An answerState of 2 opens the Flutter
                    // result page, and any other value, including null, opens the homework page.
                    jumpLessonId = it.lessonId ?: -1
                    val cnName = if (it.answerState != 2) "作业" else "作业结果"
                    ReportLog.timeLine(
                        "CoursesLectureListActivity",  "跳转${cnName}页面",
                        org.json.JSONObject().apply {
                            put("lessonNum", it.lessonNum)
                            put("lessonName", it.lessonName)
                        }.toString()
                    )
                    // Payload for either homework page. Null lesson ids become 0, and subjectId
                    // and gradeId fall back to 0 if the course has not loaded yet.
                    var json = JSONObject().apply {
                        put("lessonId", it.lessonId ?: 0)
                        put("axgLessonId", it.axgLessonId ?: 0)
                        put("classTypeId", courseId)
                        put("subjectId", courseEntity?.subjectId ?: 0)
                        put("gradeId", courseEntity?.gradeId ?: 0)
                    }
                    val router = if (it.answerState != 2) {
                        AxxRouterManager.getInstance()
                            .build("/coursesLectureList/HomeWorkActivity")
                            .withString("pageName", "/homeWorkPage")
                    } else {
                        AxxRouterManager.getInstance()
                            .build("/hybrid/AXXFlutterActivity")
                            .withString("pageName", "/topicResultPage")
                    }
                    // The JSON is URI-encoded before being passed as the "data" string extra.
                    router.withString("data", Uri.encode(json.toJSONString())).navigation()
                }
        )
        // The adapter must exist before these calls: initRecyclerCache fills mAdapter's cacheView,
        // and initData attaches mAdapter to the RecyclerView.
        AliVideoDownloadManager.initALiDownload()
        initRecyclerCache()
        initData()
        // Its result is handled by the guideInfoResult observer that initData registers just
        // above.
        mHomeViewModel.guideInfo()
        collectPageLog("gdd-learning-pad_21", JSONObject().apply {
            put("courseId", courseId)
            put("courseName", courseName)
            put("source", source)
        }.toString())
    }

    private fun showCourseDescDialog() {
        courseDescription?.let {
            CourseIntroductionDialogFragment().apply { setData(it) }.showDialog(this)
        }
    }

    private fun initData() {
        // Leaving through the title back button fires the same Flutter "reloadCourseListData"
        // event as onBackPressed before finishing.
        binding.titleLayoutBack.animaClick {
            HybridFlutterUtil.mInstance.fireGlobalEventCallback(
                "reloadCourseListData",
                ""
            )
            finish()

        }

        binding.noDataBackIv.animaClick {
            finish()
        }
        val background = binding.titleLayoutBack.background
        if (background is GradientDrawable) {
            // GradientDrawable takes an x and y radius for each corner in the order top-left,
            // top-right, bottom-right, bottom-left, so only the top-left and bottom-right corners
            // are rounded here.
            background.cornerRadii =
                floatArrayOf(
                    radiusSizeWith32, radiusSizeWith32,
                    0f, 0f,
                    radiusSizeWith32, radiusSizeWith32,
                    0f, 0f
                )
        }

        val backgroundContent = binding.leftContentSl.background
        if (backgroundContent is GradientDrawable) {
            backgroundContent.cornerRadius = radiusSizeWith32
        }

        binding.coursesLectureRecyclerView.apply {
            // Ten cached item views plus a pool of ten for view type 0 lets scrolling reuse rows
            // without re-inflating them.
            setItemViewCacheSize(10)
            setHasFixedSize(true)
            recycledViewPool.setMaxRecycledViews(0, 10)
            adapter = mAdapter
        }

        //查看课程介绍
        binding.slCourseDesc.animaClick {
            showCourseDescDialog()
            val  params = JSONObject().apply {
                put("courseId",courseId)
            }
            collectClickEvent("gdd-learning-pad_23",params.toString())
        }

        //查看资料下载
        binding.ziliaoSl.animaClick {
            // The checks run in order. With no download URL only a toast is shown. If
            // bindDescription tagged the button "lock", the activation dialog is shown. Only
            // otherwise do the download dialog and the click log run.
            if (courseEntity?.resourceDownUrl.isNullOrEmpty()) {
                "暂无下载资料".showToastBySys()
                return@animaClick
            }
            if (binding.ziliaoSl.tag == "lock") {
                ActivateLockDialogFragment.create().showDialog(this)
                return@animaClick
            }
            CourseDownLoadDialogFragment.create(
                courseEntity?.resourceDownUrl ?: ""
            ).setTouchOut(true).showDialog(mContext)

            val params = JSONObject().apply {
                put("courseId",courseId)
            }
            collectClickEvent("gdd-learning-pad_22",params.toString())
        }
        binding.lookTeaGroup.animaClick {
            teacherDescription?.let {
                CourseIntroductionDialogFragment().apply { setData(it) }.showDialog(this)
            }
        }

        binding.ivCollect.click {
            // A favorite value of 1 means the course is collected, so a tap removes it. Any other
            // value adds it, and only the add path logs a click event.
            if (courseEntity?.favorite == 1) {
                mViewModel.deleteMyCourse(courseId)
            } else {
                collectClickEvent("gdd-learning-pad_216")
                mViewModel.addMyCourse(courseId)
            }
        }
        binding.downVideoSl.animaClick { //缓存视频
            // Ids of lessons with hasWatch 1 and a non-null lessonId, as strings. bindDescription
            // uses the same filter to decide whether this button is shown at all.
            val downList =
                courseEntity?.lessonList?.filter { it.hasWatch == 1 && it.lessonId != null }
                    ?.map { it.lessonId.toString() }

            if (downList.isNullOrEmpty()) {
                "暂无可加速的课程讲次,请检查".showToastBySys()
                return@animaClick
            }
            DownLoadVideoDialogFragment.newInstance(downList as ArrayList<String>).showDialog(this)

        }
        mViewModel.coursesLectureListEntity.observe(this, Observer { resultState ->
            when (resultState) {
                is ResultState.Loading -> {
                }
                is ResultState.Success -> {
                    // The result data is a JSON string parsed here into the course entity.
                    val entity = Gson().fromJson(
                        resultState.data,
                        CoursesLectureListEntity::class.java
                    )
                    dismissLoadingProgressDialog()
                    // courseEntity must be set before bindDescription runs, because
                    // bindDescription reads courseEntity's lesson list to decide on the cache
                    // button.
                    courseEntity = entity
                    mAdapter?.coursePurchaseUrl = entity.coursePurchaseUrl ?: ""
                    bindDescription(entity)

                    binding.tvCourseName?.text = entity.courseName ?: ""
                    binding.tvLessonNumber?.text = "共" + entity.totalLessonNum + "讲"
                    // Uses the teacher name when it is non-empty, otherwise companionUserName,
                    // otherwise an empty string.
                    binding.teacherName.text =
                        if (!TextUtils.isEmpty(entity.teacherName)) entity.teacherName
                            ?: "" else entity.companionUserName ?: ""
                    binding.ivBook.loadImage2Round(
                        entity.coverImg,
                        1,
                        R.mipmap.foxmain_camera_placeholder_icon
                    )

                    if (!TextUtils.isEmpty(entity.coverImgMark)) {
                        binding.ivTerm?.loadNetImage(
                            entity.coverImgMark
                        )
                    }

                    isProbation = entity.probation

                    // A null or empty lessonList shows the empty state.
                    if ((entity.lessonList?.size ?: 0) > 0) {
                        mAdapter?.mCourseId = courseId
                        // 上次学习的讲次变化时，先取消旧讲次的标记
                        if (mAdapter?.lastStudyNum != entity.recentStudyLessonNum) {
                            val lastIndex = entity.lessonList?.indexOfFirst {
                                it.lessonNum == mAdapter?.lastStudyNum
                            } ?: -1
                            if (lastIndex != -1) {
                                mAdapter?.lastStudyNum = -1
                                mAdapter?.notifyItemChanged(lastIndex)
                            }
                        }
                        mAdapter?.lastStudyNum = entity.recentStudyLessonNum ?: -1
                        entity.lessonList?.forEach {
                            // The bottom content is shown for every completedState except 1.
                            it.showBottomContent = it.completedState != 1
                        }

                        // Full refresh. The scroll target is the position of the lesson whose
                        // lessonNum equals recentStudyLessonNum, or 0 if none matches: with
                        // lessons numbered 1 to 10 and a recent lesson of 4, the index is 3.
                        if (jumpLessonId == -1) {//讲次列表的刷新
                            //1.更新数据源，根据首次加载或者下次列表的刷新进行局部刷新
                            //2.更新recycleView 显示到上次学习到的位置
                            val recyclerIndex =
                                entity.lessonList?.find { it.lessonNum == entity.recentStudyLessonNum }
                                    ?.let {
                                        entity.lessonList?.indexOf(it)
                                    } ?: 0

                            dataSource.clear()
                            dataSource.addAll(entity.lessonList ?: mutableListOf())
                            mAdapter?.notifyDataSetChanged()

                            // The scroll waits 300 ms after notifyDataSetChanged before moving to
                            // the last studied lesson.
                            mainHandler.postDelayed(
                                { binding.coursesLectureRecyclerView.scrollToPosition(recyclerIndex) },
                                300
                            )
                        } else { //从作业回来或者播放当前讲次跳转过来的，则进行单个item的刷新
                            //1. 在dataSource 里头找到这一项的index
                            //2.使用mAdapter 进行局部刷新

                            var index = -1
                            // Single-row path. The new data for jumpLessonId replaces the entry
                            // with the same lessonId in dataSource, and only that position is
                            // notified. If the lesson is missing from either list, index stays -1
                            // and nothing is redrawn.
                            entity.lessonList?.find {
                                it.lessonId != null && it.lessonId == jumpLessonId
                            }?.let {
                                //获取到新的一项数据
                                val oldIndex = dataSource.find { sourceData ->
                                    sourceData.lessonId == it.lessonId

                                }.also { sourceData ->
                                    index = dataSource.indexOf(sourceData)
                                }


                                if (index != -1) {
                                    //源数据替换
                                    dataSource[index] = it
                                }

                            }

                            if (index != -1) {
                                mAdapter?.notifyItemChanged(index)
                            }

                        }


                        // A non-empty lesson list shows the content group, and an empty or null
                        // one shows the no-data view instead.
                        binding.coursesLectureNotData.visibility = View.GONE
                        binding.contentGroup.visibility = View.VISIBLE
                    } else {
                        binding.coursesLectureNotData.visibility = View.VISIBLE
                        binding.contentGroup.visibility = View.GONE
                    }
                }
                is ResultState.Error -> {
                    LectureListErrorHandler(this)(resultState.error)
                }
            }
        })
        mViewModel.addCourse.observe(this, Observer { resultState ->
            when (resultState) {
                is ResultState.Loading -> {
                }
                is ResultState.Success -> {
                    val entity = Gson().fromJson(resultState.data, CollectResultData::class.java)
                    // addExperienceResult true means the course was collected. The icon and local
                    // favorite flag are updated, and an event carries the numeric course id (0
                    // when empty) with 1 for added. Anything else, including null, opens the pay
                    // guide dialog with show type 2.
                    if (entity.addExperienceResult == true) {
                        courseEntity?.favorite = 1
                        binding.ivCollect.setImageResource(R.mipmap.foxmain_collect_success_icon2)
                        showToastBySys("已加入我的收藏") { }
                        EventBus.getDefault()
                            .post(EventCourseListBean(if (courseId.isNotEmpty()) courseId.toInt() else 0,
                                1))
                    } else {
                        GuidePayDescDialogFragment.newInstance()
                            .apply { setShowType(2) }.showDialog(this)
                    }

                }
                is ResultState.Error -> {
                    AddCollectErrorToast(resultState.error)
                }
            }
        })

        mViewModel.deleteCourse.observe(this, Observer { resultState ->
            when (resultState) {
                is ResultState.Loading -> {
                }
                is ResultState.Success -> {

                    // Mirrors the add path. The favorite flag becomes 0 and the event carries 0
                    // for removed.
                    courseEntity?.favorite = 0
                    binding.ivCollect.setImageResource(R.mipmap.foxmain_collect_unsuccess_icon2)
                    showToastBySys("已移出我的收藏") { }
                    EventBus.getDefault()
                        .post(EventCourseListBean(if (courseId.isNotEmpty()) courseId.toInt() else 0,
                            0))
                }
                is ResultState.Error -> {
                    DeleteCollectErrorToast(resultState.error)
                }
            }
        })
        mHomeViewModel.guideInfoResult.observe(this, Observer { resultState ->
            when (resultState) {
                is ResultState.Loading -> {
                }
                is ResultState.Success -> {
                    // An aiAnswerStatus of 0 reports guide step 2 as ended and then opens the
                    // Flutter AI guide page. Other values do nothing.
                    if (resultState.data.aiAnswerStatus == 0) {
                        mHomeViewModel.guideEnd(2)
                        AxxRouterManager.getInstance()
                            .build("/hybrid/AXXFlutterActivity").withString(
                            "pageName",
                            "/aiGuidePage"
                        ).navigation()
                    }
                }
                is ResultState.Error -> {
                    // A failed guide request also dismisses the loading dialog.
                    dismissLoadingProgressDialog()
                }
            }
        })
    }

    /**
     * Runs on every successful load and lays out the action row. It handles the description
     * buttons, the collect icon, the download lock and the placement of the cache button, which
     * depends on which of the other two buttons ended up visible.
     */
    private fun bindDescription(it: CoursesLectureListEntity) {
        // The titles are written onto the response's own description objects, so the dialogs show
        // them.
        courseDescription = it.courseDescription?.apply { title = "课程介绍" }
        teacherDescription = it.teacherDescription?.apply { title = "主讲介绍" }
        if (it.teacherDescription == null) {
            binding.lookTeaGroup.hide()
        } else {
            binding.lookTeaGroup.show()
        }
        if (courseDescription == null) {
            binding.slCourseDesc.visibility = View.GONE
        } else {
            binding.slCourseDesc.visibility = View.VISIBLE
            // The course description button gets a right margin only when the download button will
            // also be visible beside it.
            if (!it.resourceDownUrl.isNullOrEmpty()) {
                (binding.slCourseDesc.layoutParams as ConstraintLayout.LayoutParams).rightMargin =
                    radiusSizeWith12.toInt()
            }
        }



        // In the YXXJ channel the collect icon is hidden. Otherwise its image reflects favorite,
        // with 1 meaning collected.
        if (STBaseConstants.channelType == EnterChannelType.YXXJ) {
            binding.ivCollect.visibility = View.GONE
        } else {
            binding.ivCollect.visibility = View.VISIBLE
            binding.ivCollect.setImageResource(
                if (it.favorite == 1) R.mipmap.foxmain_collect_success_icon2
                else R.mipmap.foxmain_collect_unsuccess_icon2
            )
        }

        // 存在 hasWatch 为 0 的讲次时，资料下载加锁并置灰
        it.lessonList?.find { childItem ->
            childItem.hasWatch == 0
        }?.let {
            // The "lock" tag is what the download click handler checks to show the activation
            // dialog instead of downloading.
            binding.ziliaoSl.tag = "lock"
            binding.ziliaoTv.setLeftDrawable(
                R.mipmap.foxmain_ziliao_down_left_lock
            )
            binding.ziliaoTv.setTextColor(
                Color.parseColor(
                    "#33000000"
                )
            )
            binding.ziliaoSl.setStrokeColor(
                Color.parseColor(
                    "#33000000"
                )
            )
        } ?: run {
            binding.ziliaoSl.tag = "unLock"
            binding.ziliaoTv.setLeftDrawable(
                R.mipmap.foxmain_ziliao_down_left_icon
            )

        }

        // The download button appears only with a non-empty resourceDownUrl. It gets a left margin
        // when the course description button sits beside it.
        if (it.resourceDownUrl.isNullOrEmpty()) {
            binding.ziliaoSl.visibility = View.GONE
        } else {
            binding.ziliaoSl.visibility = View.VISIBLE
            if (courseDescription != null) {
                (binding.ziliaoSl.layoutParams as ConstraintLayout.LayoutParams).leftMargin =
                    radiusSizeWith12.toInt()
            }
        }

        val downList =
            courseEntity?.lessonList?.filter { lessonItem -> lessonItem.hasWatch == 1 && lessonItem.lessonId != null }


        if (downList.isNullOrEmpty()) {
            binding.downVideoSl.hide()
        } else {
            binding.downVideoSl.show()

            // Placement of the cache button. When both other buttons are visible, it moves below
            // the course description with a top margin of radiusSizeWith24. When only one is
            // visible, it is chained to that button's right, with radiusSizeWith12 margins on both
            // facing sides. When neither is visible, its layout params are left unchanged.
            if (binding.slCourseDesc.isVisible() || binding.ziliaoSl.isVisible()) {
                if (binding.slCourseDesc.isVisible() && binding.ziliaoSl.isVisible()) {
                    with(binding.downVideoSl.layoutParams as ConstraintLayout.LayoutParams) {
                        topToBottom = binding.slCourseDesc.id
                        topMargin = radiusSizeWith24.toInt()
                        binding.downVideoSl.layoutParams = this
                    }

                } else if (binding.slCourseDesc.isVisible() && binding.ziliaoSl.isGone()) {
                    with(binding.downVideoSl.layoutParams as ConstraintLayout.LayoutParams) {
                        leftToRight = binding.slCourseDesc.id
                        leftMargin = radiusSizeWith12.toInt()
                        binding.downVideoSl.layoutParams = this
                    }
                    with(binding.slCourseDesc.layoutParams as ConstraintLayout.LayoutParams) {
                        rightToLeft = binding.downVideoSl.id
                        rightMargin = radiusSizeWith12.toInt()
                        binding.slCourseDesc.layoutParams = this
                    }
                } else if (binding.ziliaoSl.isVisible() && binding.slCourseDesc.isGone()) {
                    with(binding.downVideoSl.layoutParams as ConstraintLayout.LayoutParams) {
                        leftToRight = binding.ziliaoSl.id
                        leftMargin = radiusSizeWith12.toInt()
                        binding.downVideoSl.layoutParams = this
                    }
                    with(binding.ziliaoSl.layoutParams as ConstraintLayout.LayoutParams) {
                        rightToLeft = binding.downVideoSl.id
                        rightMargin = radiusSizeWith12.toInt()
                        binding.ziliaoSl.layoutParams = this
                    }
                }
            }

        }
        // Logs the grade, subject, book version and course name of the loaded course.
        ReportLog.timeLine(
            TAG,
            "当前课程：${it.gradeName}-${it.subjectName}-${it.bookVersion}-${it.courseName}"
        )
    }

    private fun buildLeftBg(subjectId: Int?) = when (subjectId) {
        3 -> {
            Color.parseColor("#F39E1E")
        }
        4 -> {
            Color.parseColor("#AA6FF6")
        }
        5 -> {
            Color.parseColor("#25B2EE")
        }
        6 -> {
            Color.parseColor("#F8BD29")
        }
        101 -> {
            Color.parseColor("#F77D9E")
        }
        else ->
            Color.parseColor("#3DB782")

    }

    /**
     * Inflates 16 lesson item views on an IO coroutine and appends them to the adapter's
     * cacheView. The RecyclerView is passed only for layout params, with attach set to false.
     */
    private fun initRecyclerCache() {
        GlobalScope.launch(Dispatchers.IO) {
            val currentTime = System.currentTimeMillis()
            LogUtil.e("缓存加载", "缓存开始加载")
            val layoutInflater = LayoutInflater.from(this@CoursesLectureListActivity)
            //初始缓存 16条
            for (index in 0..15) {
                mAdapter?.cacheView?.add(
                    layoutInflater.inflate(
                        R.layout.foxmain_item_courses_lecturelist,
                        binding.coursesLectureRecyclerView,
                        false
                    )
                )

                if (index == 14) {
                    LogUtil.e("缓存加载", "缓存加载完成:${System.currentTimeMillis() - currentTime}")
                }
            }

        }
    }

    /**
     * System back also tells the Flutter side to reload its course list.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        HybridFlutterUtil.mInstance.fireGlobalEventCallback(
            "reloadCourseListData",
            ""
        )
    }

    /**
     * Dismisses any visible guide and cancels the bubble timer so neither outlives the paused
     * screen.
     */
    override fun onPause() {
        super.onPause()
        if (guideHelper.isShowing()) {
            guideHelper.dismiss()
        }
        learnTimeBubbleTimer?.cancel()
        learnTimeBubbleTimer = null

    }

    /**
     * The list reloads on every resume, including returns from the study or homework pages. The
     * request waits 500 ms and is skipped if the activity is finishing or destroyed, while the
     * loading dialog is shown at once and dismissed in the success handler.
     */
    override fun onResume() {
        super.onResume()
        showLoadingProgressDialog()
        mHandler.postDelayed({
            if (!isFinishing && !isDestroyed) {
                mViewModel.lectureData(courseId)
            }
        }, 500)
    }

    /**
     * Backing list for the adapter, created during construction and so before onCreate hands it to
     * the adapter. Rows change only by mutating it in place with clear, addAll or set, each
     * followed by an adapter notify call.
     */
    private var dataSource: MutableList<CoursesLectureListData> = ArrayList()

}
