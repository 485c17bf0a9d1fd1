/*
 * Shows one home tab for a single category id: onResume asks HomeViewModel for that category's
 * data, and the observer in initListener parses the JSON reply with Gson and passes it to
 * setupData. setupData makes the seat 1 and seat 2 anchors visible, binds the right-hand widgets
 * (seats 3, 10, 20, 30 and the QR code) and collects them in rightViews; setupContentData then
 * fills the visible seats with layouts chosen by categoryId, and resetRightViews chains the
 * collected widgets top to bottom. handleEmpty finally shows the placeholder and adjusts margins
 * from the showSeatNum flags. The seat 10 click requests evaluation info, and that result opens
 * the web evaluation page through checkCepingState.
 */
package com.renvitix.padlearningmain.ui.fragment

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.databinding.FoxmainHomeTabNormalFragmentBinding
import com.renvitix.padlearningmain.entity.CategoryCourseData
import com.renvitix.padlearningmain.entity.CategoryParcelData
import com.renvitix.padlearningmain.entity.CourseItemBean
import com.renvitix.padlearningmain.entity.EvaluateInfoData
import com.renvitix.padlearningmain.entity.Period
import com.renvitix.padlearningmain.ui.activity.XDHomeActivity
import com.renvitix.padlearningmain.ui.adapter.SeatNum1ItemAdapter
import com.renvitix.padlearningmain.viewmodel.HomeViewModel
import com.soldador.baselib.net.base.ResultState
import com.soldador.baselib.util.AxxUtil
import com.soldador.baselib.util.ScreenUtil
import com.soldador.baselib.util.ext.click
import com.soldador.routerservice.AxxRouterManager
import com.callerex.gsl.common.utils.hide
import com.callerex.gsl.common.utils.show
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvadex.base.log.LogUtil
import com.solvadex.utils.net.NetworkUtil
import com.brararel.base.BaseActivity
import com.brararel.base.STBaseConstants
import com.brararel.base.STBaseFragment
import com.brararel.live.LeadStudyLiveManager
import com.brararel.util.GridItemDecoration
import com.brararel.util.animaClick
import com.brararel.util.radiusSizeWith24
import com.brararel.util.radiusSizeWith28
import com.brararel.util.radiusSizeWith32
import com.brararel.util.radiusSizeWith38
import com.brararel.util.setRound
import com.brararel.util.showToastBySys
import com.brararel.util.slsClickLog
import com.brararel.util.strokeWidth
import org.json.JSONArray

/**
 * 首页常规tab页
 * 分为1号位、2号位内容区，以及右侧挂件（3、10、20、30号位及二维码）
 */
class XDHomeNormalTabFragment : STBaseFragment() {

    /**
     * Assigned in initView, so it can only be read after the view has been created; every setup
     * method touches it.
     */
    internal lateinit var binding:FoxmainHomeTabNormalFragmentBinding
    /**
     * Stays -1 only when the fragment was built without arguments; it selects layouts, subject
     * names and request parameters throughout.
     */
    internal var categoryId = -1
    //是否有1号位
    private var showSeatNum1 = false
    //是否有2号位
    private var showSeatNum2 = false
    //右侧挂件（3、10、20、30号位及二维码）
    private val rightViews = arrayListOf<View>()
    /**
     * Scoped to this fragment, so each tab instance has its own request results and observers.
     */
    internal val homeViewModel by viewModels<HomeViewModel>()
    //上次获取到数据的时间,如果为0，代表还没有获取到数据
    internal var currentTimeMill:Long = 0
    //请求的时间间隔
    private var intervalTime = 60 * 1000 * 60
    /**
     * One shared adapter for the seat 1 list of categories 82 to 86; filterCourseResult also
     * replaces its data, so the filter result and the seat 1 content share one list.
     */
    private val seatNum1Adapter by lazy {
        SeatNum1ItemAdapter()
    }
    //当前选中的教材版本id
    internal var bookVersionId:Int? = -1

    companion object {

        /**
         * Stores the id under "categoryId", the key onCreate reads back.
         */
        fun newInstance(categoryId: Int): XDHomeNormalTabFragment {
            val args = Bundle()
            args.putInt("categoryId", categoryId)
            val fragment = XDHomeNormalTabFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Bundle.getInt returns 0 when the key is missing, so a bundle without the key gives
     * categoryId 0, while null arguments keep -1.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            categoryId = it.getInt("categoryId")
        }
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FoxmainHomeTabNormalFragmentBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView(view)
        initListener()
    }

    /**
     * Rounds the anchor backgrounds; the safe cast skips any background that is not a
     * GradientDrawable instead of throwing.
     */
    private fun setupView(view: View){
        (binding.seatNum1Anchor.background as? GradientDrawable)?.cornerRadius = radiusSizeWith32
        (binding.seatNum2Anchor.background as? GradientDrawable)?.cornerRadius = radiusSizeWith32
        (binding.imagePlaceholderFl.background as? GradientDrawable)?.cornerRadius = radiusSizeWith32
        (binding.seatNum20Anchor.background as? GradientDrawable)?.cornerRadius = radiusSizeWith24
        (binding.seatNum30Anchor.background as? GradientDrawable)?.cornerRadius = radiusSizeWith24
        (binding.seatNum10Anchor.background as? GradientDrawable)?.cornerRadius = radiusSizeWith24
        (binding.seatNum3Anchor.background as? GradientDrawable)?.cornerRadius = radiusSizeWith24
        (binding.seatNumQrCodeAnchor.background as? GradientDrawable)?.cornerRadius = radiusSizeWith24

        binding.seatNum1Tip.strokeWidth(0.7f)
        binding.seatNum2Tip.strokeWidth(0.7f)
    }

    /**
     * Must run after the view exists, because each observer is bound to viewLifecycleOwner and
     * writes into binding.
     */
    private fun initListener(){
        // Category data drives the whole tab: success rebuilds every seat, and the loading dialog
        // is dismissed on both success and error.
        homeViewModel.categoryParcelDataResult.observe(viewLifecycleOwner, Observer {resultState->
            if (resultState is ResultState.Success) {
                // The reply data is a JSON string, and the result can be null, which setupData
                // handles by skipping the seat loop.
                val categoryParcelData:CategoryParcelData? = Gson().fromJson(resultState.data, object : TypeToken<CategoryParcelData>() {}.type)
                // The time is stamped only for a non-empty category list, so an empty reply leaves
                // currentTimeMill unchanged and the next onResume can request again once the
                // interval check allows it.
                if (!categoryParcelData?.categoryList.isNullOrEmpty()){
                    currentTimeMill = System.currentTimeMillis()
                }
                setupData(categoryParcelData)
            } else if (resultState is ResultState.Error) {
                // The callback object is built with this fragment and then invoked with the error.
                InitListenerErrorCallback(this)(resultState.error)
            }
            // Also closes the dialog that other paths may have opened before a category refresh.
            dismissLoadingProcessDialog()
        })

        homeViewModel.filterCourseResult.observe(viewLifecycleOwner, Observer {resultState->
            if (resultState is ResultState.Success) {
                // Replaces the seat 1 list in the shared adapter, re-applying the subject id first
                // so items bind with the current category.
                val courseList:List<CourseItemBean> = Gson().fromJson(resultState.data, object : TypeToken<List<CourseItemBean>>() {}.type)
                seatNum1Adapter.subjectId = categoryId
                seatNum1Adapter.setNewData(courseList)
            } else if (resultState is ResultState.Error) {
                InitListenerFilterCourseErrorCallback(resultState.error)
            }
        })

        // Answers the seat 10 click: the dialog opened there is dismissed here on success or
        // error.
        homeViewModel.evaluateInfoResult.observe(viewLifecycleOwner, Observer {resultState->
            if (resultState is ResultState.Success) {
                val evaluateInfoData:EvaluateInfoData = Gson().fromJson(resultState.data, object : TypeToken<EvaluateInfoData>() {}.type)
                // Decides between the book version dialog and opening the evaluation page
                // directly.
                checkCepingState(evaluateInfoData)
            } else if (resultState is ResultState.Error) {
                InitListenerEvaluateErrorCallback(resultState.error)
            }
            dismissLoadingProcessDialog()
        })
    }

    /**
     * Runs on each category reply; rightViews is emptied first so widgets from an earlier reply
     * are not chained twice.
     */
    private fun setupData(data:CategoryParcelData?){
        rightViews.clear()
        // With null data or an empty list the loop is skipped, but setupContentData and
        // handleEmpty still run.
        if (!data?.categoryList.isNullOrEmpty()) {
            // Each entry is matched on seatNum; an entry with any other seat number is ignored.
            data!!.categoryList!!.forEach {categoryItem->
                when(categoryItem.seatNum){
                    1->{
                        // Seat 1 appears only when its entry has courses; an empty list leaves the
                        // anchor as it was.
                        if (!categoryItem.courseList.isNullOrEmpty()){
                            showSeatNum1 = true
                            binding.seatNum1Anchor.isVisible = true
                            //2号位有多个方案时，收窄1号位
                            if (categoryId != 88 && categoryId != 89){
                                // Looks ahead for the seat 2 entry so seat 1 can be narrowed
                                // before seat 2 is bound.
                                data.categoryList?.firstOrNull { item -> item.seatNum == 2 }?.apply {
                                    // More than one gdd scheme means seat 2 shows schemes side by
                                    // side; for example, on a 2000 px screen, 2000 * 0.19 gives a
                                    // seat 1 width of 380 px.
                                    if ((gddCourseList?.size ?: 0) > 1){
                                        binding.seatNum1Anchor.tag = 1
                                        // The width takes effect only after apply() writes the new
                                        // constraint into the anchor's layout params.
                                        ConstraintProperties(binding.seatNum1Anchor).constrainWidth((ScreenUtil.getScreenWidth()*0.19).toInt()).apply()
                                    }else{
                                        binding.seatNum1Anchor.tag = 2
                                    }
                                }
                            }
                        }
                    }

                    2->{
                        // Seat 2 appears only when it has gdd schemes, not plain courses; that
                        // matters for 88 and 89, where setupContentData reads courseList from this
                        // entry.
                        if (!categoryItem.gddCourseList.isNullOrEmpty()){
                            showSeatNum2 = true
                            binding.seatNum2Anchor.isVisible = true
                        }
                    }
                    // The tag sets the order in resetRightViews: seat 20 is 1, seat 10 is 2, seat
                    // 3 is 3, seat 30 is 4 and the QR code is 5, so they stack top to bottom in
                    // that order.
                    3->{
                        rightViews.add(binding.seatNum3Anchor)
                        binding.seatNum3Anchor.tag = 3
                        binding.seatNumRightAnchor.show()
                        binding.seatNum3Anchor.isVisible = true
                        // Opens the resource page with source 2, which jumpCourseResPage passes
                        // on; the click event records the entry's parent id as subjectId.
                        binding.seatNum3Anchor.animaClick {
                            LogUtil.d("animaClickOnlyOnce执行")
                            jumpCourseResPage(categoryItem,2)
                            val jo = JSONObject()
                            jo.put("subjectId", categoryItem.parentId)
                            collectClickEvent("seewo-learning-pad_19", jo.toString())
                        }
                        binding.seatNum3Tip.text = categoryItem.name.toString()
                    }
                    // Seat 10 starts the evaluation flow; the result comes back through
                    // evaluateInfoResult.
                    10->{
                        rightViews.add(binding.seatNum10Anchor)
                        binding.seatNum10Anchor.tag = 2
                        binding.seatNumRightAnchor.show()
                        binding.seatNum10Anchor.show()
                        binding.seatNum10Anchor.animaClick{
                            // Without a network connection it only shows a toast, so no loading
                            // dialog is left open that no result would close.
                            if (!NetworkUtil.isConnected(AxxUtil.getApp())) {
                                showToastBySys("网络未连接，请检查")
                                return@animaClick
                            } else {
                                // The dialog stays up until the evaluateInfoResult observer
                                // dismisses it.
                                showLoadingProcessDialog()
                                homeViewModel.getEvaluateInfo(categoryId)
                            }
                        }
                        binding.seatNum10NameTv.text = categoryItem.name.toString()
                    }
                    20->{
                        rightViews.add(binding.seatNum20Anchor)
                        binding.seatNum20Anchor.tag = 1
                        binding.seatNumRightAnchor.show()
                        binding.seatNum20Anchor.show()
                        // Opens a hybrid page and passes the category id as a JSON string under
                        // "data".
                        binding.seatNum20Anchor.animaClick {
                            val jo = JSONObject()
                            jo.put("categoryId", categoryId)
                            AxxRouterManager.getInstance()
                                .build("/hybrid/AXXFlutterActivity")
                                .withString("pageName", "/schemeDescPage")
                                .withString("data", jo.toJSONString())
                                .navigation()
                        }
                        binding.seatNum20NameTv.text = categoryItem.name.toString()
                        // This log is sent each time seat 20 is bound, not inside the click
                        // handler.
                        slsClickLog("guidecourse_studyicon_click")

                    }

                    30->{
                        rightViews.add(binding.seatNum30Anchor)
                        binding.seatNum30Anchor.tag = 4
                        binding.seatNumRightAnchor.show()
                        binding.seatNum30Anchor.show()
                        // The click action object receives the whole category entry.
                        binding.seatNum30Anchor.animaClick(SetupDataCoursePurchaseAction(categoryItem))
                        binding.seatNum30Tip.text = categoryItem.name.toString()
                        slsClickLog("guidecourse_buyicon_click")

                    }
                }
            }

            // The QR widget belongs to the right column only when a QR url is present, and it
            // always gets tag 5, so it is placed last.
            if (!data.qrCodeUrl.isNullOrEmpty()){
                binding.seatNumRightAnchor.show()
                binding.seatNumQrCodeAnchor.show()
                rightViews.add(binding.seatNumQrCodeAnchor)
                binding.seatNumQrCodeAnchor.tag = 5
                binding.seatNumQrCodeAnchor.animaClick(AddTeaNavigation)
            }
        }
        // The content step must follow the loop, because it reads the anchor visibility and the
        // show flags set above.
        setupContentData(data)
        handleEmpty(data)
    }


    /**
     * 设置内容
     */
    private fun setupContentData(data:CategoryParcelData?){
        // Seat 1 content is built only when setupData made the anchor visible.
        if (binding.seatNum1Anchor.visibility == View.VISIBLE){
            // Returning here on null data also skips the seat 2 block and resetRightViews.
            data?:return
            val list = data.categoryList
            list?:return
            // For category 88 seat 1 shows the seat 2 entry, and for 89 it does so when seat 2 is
            // shown; for example, with categoryId 89 and showSeatNum2 true the condition is false,
            // so the entry with seatNum 2 is used. Any other category uses seatNum 1.
            val item = if (categoryId != 88 && (categoryId != 89 || !showSeatNum2)) list.firstOrNull { it.seatNum == 1 } else list.firstOrNull { it.seatNum == 2 }
            item?:return
            binding.seatNum1Tip.text = item.name
            // The old layout is removed first, so a repeated response does not stack content in
            // seat 1.
            binding.eatNum1ContentGroup.removeAllViews()
            binding.moreGroupView1.animaClick {
                jumpCourseResPage(item,1)
            }
            // Only ids 82 to 86, 88 and 89 build content; any other category leaves seat 1 with
            // just its title and the "more" click.
            when(categoryId){
                82,83,84,85,86->{
                    // For 82 to 86 buildXiaoneiContent inflates the layout that holds the
                    // tuozhanRv list.
                    val tuozhanLayout = buildXiaoneiContent()
                    val tuozhanLayoutRv = tuozhanLayout.findViewById<RecyclerView>(R.id.tuozhanRv)
                    // With seat 2 hidden, seat 1 has room for a two-column grid; otherwise it
                    // shows a single-column list, and the adapter's layoutType follows the same
                    // choice.
                    if (binding.seatNum2Anchor.visibility == View.GONE){
                        tuozhanLayoutRv.layoutManager = GridLayoutManager(mContext,2,RecyclerView.VERTICAL,false)
                        tuozhanLayoutRv.addItemDecoration(GridItemDecoration(2,radiusSizeWith24.toInt(),false))
                        seatNum1Adapter.layoutType = 2
                    }else{
                        tuozhanLayoutRv.layoutManager = LinearLayoutManager(mContext,RecyclerView.VERTICAL,false)
                        seatNum1Adapter.layoutType = 1
                    }
                    tuozhanLayoutRv.adapter = seatNum1Adapter
                    seatNum1Adapter.subjectId = categoryId
                    // Uses the shared adapter, so a later filterCourseResult replaces this list.
                    seatNum1Adapter.setNewData(item.courseList)
                    //绑定方案
                    val periodBean = item.periodList?.firstOrNull { tempBean: Period -> tempBean.defaultSelect == 1 }
                    // The default period is picked first; within it the default book version is
                    // used, or the first one when none is marked.
                    val bookVersionItem = periodBean?.bookVersionList?.firstOrNull { bookVersionBean -> bookVersionBean.defaultSelect == 1 } ?: periodBean?.bookVersionList?.firstOrNull()
                    // Marking the fallback as the default keeps the selection consistent for
                    // whatever reads the list later.
                    bookVersionItem?.defaultSelect = 1 //标记为默认选中
                    binding.seatNum1SchemeTv.text = "${periodBean?.name}-${bookVersionItem?.name}"
                    // Remembered so jumpCourseResPage passes the selected book version on to the
                    // resource page.
                    bookVersionId = bookVersionItem?.id
                    binding.eatNum1ContentGroup.addView(tuozhanLayout)
                    // The dialog action gets the entry and this fragment, so it can update fields
                    // such as bookVersionId.
                    binding.schemeGroupView.click { SetupContentDataDialogAction(item, this@XDHomeNormalTabFragment)() }

                }
                // Category 88 shows a three-column grid with a new adapter of its own, so
                // filterCourseResult does not change this list.
                88->{
                    val tuozhanLayout = buildTuozhanContent()
                    val tuozhanRv = tuozhanLayout.findViewById<RecyclerView>(R.id.tuozhanRv)
                    // tuozhanRv is read with safe calls here, so a layout without that id just
                    // shows no list.
                    tuozhanRv?.layoutManager = GridLayoutManager(mContext,3)
                    tuozhanRv?.addItemDecoration(GridItemDecoration(3,radiusSizeWith24.toInt(),false))
                    tuozhanRv?.apply {
                        val adapter = SeatNum1ItemAdapter()
                        adapter.subjectId = categoryId
                        adapter.layoutType = 2
                        adapter.setNewData(item.courseList)
                        this.adapter = adapter
                    }
                    //将整个内容区向下移动
                    (binding.eatNum1ContentGroup.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                        // Shifts the content down by 10 dp when the content group uses
                        // ConstraintLayout params.
                        topMargin = ScreenUtil.dp2px(10f)
                    }
                    binding.eatNum1ContentGroup.addView(tuozhanLayout)
                    binding.seatNum1SchemeTv.hide()
                }
                // Category 89 uses a two-column grid with its own adapter and hides the scheme
                // label, as 88 does.
                89->{
                    val tuozhanLayout = buildTuozhanContent()
                    val tuozhanRv = tuozhanLayout.findViewById<RecyclerView>(R.id.tuozhanRv)
                    // The view is read without a null check, so the inflated layout must contain
                    // tuozhanRv.
                    tuozhanRv.addItemDecoration(GridItemDecoration(2,radiusSizeWith24.toInt(),false))
                    tuozhanRv.layoutManager = GridLayoutManager(mContext,2)
                    tuozhanRv.apply {
                        val adapter = SeatNum1ItemAdapter()
                        adapter.subjectId = categoryId
                        adapter.layoutType = 2
                        adapter.setNewData(item.courseList)
                        this.adapter = adapter
                    }
                    //将整个内容区向下移动
                    (binding.eatNum1ContentGroup.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                        topMargin = ScreenUtil.dp2px(10f)
                    }
                    binding.eatNum1ContentGroup.addView(tuozhanLayout)
                    binding.seatNum1SchemeTv.visibility = View.GONE
                }
            }
        }
        // Seat 2 is filled on its own, so both seats can be built from one reply.
        if (binding.seatNum2Anchor.visibility == View.VISIBLE){
            data?:return
            val list = data.categoryList
            list?:return
            // Mirror of seat 1: category 88 always shows the seat 1 entry here, and 89 does when
            // seat 1 is shown; for example, 89 with showSeatNum1 true uses the entry with seatNum
            // 1.
            val item = if (categoryId != 88 && (categoryId != 89 || !showSeatNum1)) list.firstOrNull { it.seatNum == 2 } else list.firstOrNull { it.seatNum == 1 }
            item?:return
            binding.seatNum2Tip.text = item.name
            // Clears the earlier content so a repeated reply does not stack layouts.
            binding.eatNum2ContentGroup.removeAllViews()
            binding.moreGroupView2.animaClick {
                jumpCourseResPage(item,1)
            }
            // Layouts are picked by categoryId; any other id leaves seat 2 with only its title and
            // the "more" click.
            when(categoryId){
                82,83,84,85,86->{
                    // Each gdd scheme gets its own inflated column; the weight of 1 from
                    // buildTuozhanSchemeLayout shares the width equally.
                    item.gddCourseList?.forEachIndexed { index, it ->
                        val tuozhanSchemeLayout = buildTuozhanSchemeLayout()
                        //处理边距
                        if (index < (item.gddCourseList?.lastIndex?:0)){
                            // Every column except the last gets right padding of radiusSizeWith32
                            // minus 10 px as a gap; with three schemes, indexes 0 and 1 are padded
                            // and index 2 is not.
                            tuozhanSchemeLayout.setPadding(0,0,(radiusSizeWith32 - 10).toInt(),0)
                        }
                        // The "more" button of each column opens the same resource page for the
                        // whole seat entry, not for the single scheme.
                        val tuozhanSchemeMore = tuozhanSchemeLayout.findViewById<Group>(R.id.moreGroup)
                        tuozhanSchemeMore.setOnClickListener {
                            jumpCourseResPage(item,1)
                        }
                        val tuozhanSchemeRv = tuozhanSchemeLayout.findViewById<RecyclerView>(R.id.tuozhanRv)
                        val tuozhanSchemeNameTv = tuozhanSchemeLayout.findViewById<TextView>(R.id.schemeNameTv)
                        tuozhanSchemeNameTv?.text = it.schemeName.toString()
                        // A single scheme can use a two-column grid when seat 1 is hidden; several
                        // schemes always use one-column lists.
                        if ((item.gddCourseList?.size ?: 0) == 1){
                            val adapter = SeatNum1ItemAdapter()
                            if (binding.seatNum1Anchor.visibility == View.GONE){
                                tuozhanSchemeRv.layoutManager = GridLayoutManager(mContext,2,RecyclerView.VERTICAL,false)
                                tuozhanSchemeRv.addItemDecoration(GridItemDecoration(2,radiusSizeWith24.toInt(),false))
                                adapter.layoutType = 2
                            }else{
                                tuozhanSchemeRv.layoutManager = LinearLayoutManager(mContext,RecyclerView.VERTICAL,false)
                                adapter.layoutType = 1
                            }

                            tuozhanSchemeRv?.adapter = adapter
                            adapter.subjectId = categoryId
                            adapter.setNewData(it.courseList)
                        }else{
                            // Each column gets a new adapter, so columns never share course data.
                            tuozhanSchemeRv?.layoutManager = LinearLayoutManager(mContext,RecyclerView.VERTICAL,false)
                            val adapter = SeatNum1ItemAdapter()
                            adapter.subjectId = categoryId
                            adapter.layoutType = 1
                            adapter.setNewData(it.courseList)
                            tuozhanSchemeRv?.adapter = adapter
                        }
                        binding.eatNum2ContentGroup.addView(tuozhanSchemeLayout)
                    }
                    // The seat level "more" icon is hidden because each scheme column has its own
                    // "more" button.
                    binding.seatNum2MoreIv.hide()
                }
                // Courses go into fixed blocks by index; a course at index 3 or later matches
                // else, so the null result skips the apply block and that course is not shown.
                88->{
                    //素养：左、上、下三块布局，只展示前3个课程
                    val allContentLayout = buildXiaoneiContent()
                    // Each block's margins are derived from the radius sizes; for example, a
                    // radius of 40 px gives 40 * 0.4 = 16 px between blocks.
                    item.courseList?.forEachIndexed { index, courseItemBean ->
                        when(index){
                            0->{
                                allContentLayout.findViewById<ConstraintLayout>(R.id.leftCl)?.apply {
                                    (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                                        this.topMargin = (radiusSizeWith38 * 0.55).toInt()
                                        this.bottomMargin = radiusSizeWith38.toInt()
                                        this.rightMargin = (radiusSizeWith32 * 0.4).toInt()
                                    }
                                }
                            }
                            1->{
                                allContentLayout.findViewById<ConstraintLayout>(R.id.topCl)?.apply {
                                    (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                                        this.leftMargin = (radiusSizeWith32 * 0.4).toInt()
                                        this.bottomMargin = (radiusSizeWith32 * 0.4).toInt()
                                    }
                                }
                            }
                            2->{
                                allContentLayout.findViewById<ConstraintLayout>(R.id.bottomCl)?.apply {
                                    (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                                        this.topMargin = (radiusSizeWith32 * 0.4).toInt()
                                    }
                                }
                            }
                            else->null
                        }?.apply {
                            // The blocks become visible only when a course fills them, so with two
                            // courses the bottom block stays in its inflated state.
                            this.isVisible = true
                            this.addView(buildSuzhiBottom(courseItemBean))
                            this.setRound(radiusSizeWith32)
                            this.animaClick {
                                jumpLessonListPage(courseItemBean)
                            }
                        }
                    }
                    // For categories other than 82 to 86 and 88, buildXiaoneiContent returns an
                    // empty View, but this branch only runs for 88.
                    binding.eatNum2ContentGroup.addView(allContentLayout)
                }
                // Category 89 shows the same two-column grid in seat 2 as it does in seat 1.
                89->{
                    val tuozhanLayout = buildTuozhanContent()
                    val tuozhanRv = tuozhanLayout.findViewById<RecyclerView>(R.id.tuozhanRv)
                    tuozhanRv.layoutManager = GridLayoutManager(mContext,2)
                    tuozhanRv.addItemDecoration(GridItemDecoration(2,radiusSizeWith24.toInt(),false))
                    //将整个内容区向下移动
                    (tuozhanLayout.layoutParams as? LinearLayout.LayoutParams)?.apply {
                        // Unlike seat 1, the margin is set on the inflated layout's own
                        // LinearLayout params, which buildTuozhanContent always creates.
                        topMargin = ScreenUtil.dp2px(10f)
                    }
                    tuozhanRv.apply {
                        val adapter = SeatNum1ItemAdapter()
                        adapter.subjectId = categoryId
                        adapter.layoutType = 2
                        adapter.setNewData(item.courseList)
                        this.adapter = adapter
                    }
                    binding.eatNum2ContentGroup.addView(tuozhanLayout)
                }
            }
        }

        //重新设置right的约束
        resetRightViews()
    }

    /**
     * 按tag排序后，从上到下依次串联右侧挂件的约束
     */
    private fun resetRightViews(){
        // Every constraint is cleared to -1 (UNSET) first, so chains left by an earlier reply do
        // not clash with the new order.
        rightViews.forEach {
            val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.apply {
                this.topToTop = -1
                this.topToBottom = -1
                this.bottomToTop = -1
                this.bottomToBottom = -1
            }
            it.layoutParams = layoutParams
        }
        // The tags set in setupData must be Ints; a widget without a tag would make this cast
        // throw.
        rightViews.sortBy { it.tag as Int }
        // Builds a vertical chain: each widget is attached to the previous one and to the next,
        // and the two ends are attached to the parent.
        rightViews.forEachIndexed { index, view ->
            val it = (view.layoutParams as ConstraintLayout.LayoutParams)
            if (index == 0) {
                // 0 is ConstraintLayout's PARENT_ID, so the first widget is pinned to the parent's
                // top.
                it.topToTop = 0
            } else {
                // For example, with only seats 10 and 3 present, seat 3 is placed below seat 10
                // with a 10 dp gap.
                it.topToBottom = rightViews[index-1].id
                it.topMargin = ScreenUtil.dp2px(10f)
            }
            if (index == rightViews.lastIndex) {
                // The last widget is pinned to the parent's bottom, which closes the chain.
                it.bottomToBottom = 0
            } else {
                it.bottomToTop = rightViews[index+1].id
            }
            view.layoutParams = it
        }
    }



    /**
     * Base address of the evaluation page; checkCepingState appends query parameters directly
     * after it.
     */
    private val TEST_TOPIC_URL = "https://front.example/MobileTest.html#/?"
    /**
     * 检查测评状态，并跳转对应页
     *
     */

    private fun checkCepingState(infoData: EvaluateInfoData) {
        // A StringBuilder is used so the dialog callback can append book version parameters before
        // the page opens; period is written as JSON array text through org.json's JSONArray.
        val url = StringBuilder(TEST_TOPIC_URL + "gradeId=${STBaseConstants.userInfo?.gradeId}" +
                "&subjectProductId=${infoData.subjectProductId}" +
                "&studentPaperId=${infoData.studentPaperId}" +
                "&period=${JSONArray(infoData.period)}" +
                "&institutionId=${STBaseConstants.userInfo?.institutionId}" +
                "&userId=${STBaseConstants.businessUserId}" +
                "&studentName=${STBaseConstants.getUserName()}" +
                "&testType=gdd" +
                "&statusBarHeight=25" +
                "&telephone=${STBaseConstants.userInfo?.phone}")
        // A paper id of -1 means the book version must be chosen first, so the page opens only
        // after the dialog reports a choice; any other id opens the page at once.
        if (infoData.studentPaperId == -1) {
            // The dialog title joins the grade text with the subject name from getSubjectName; a
            // missing subject product id becomes 0.
            SelectBookversion2DialogFragment.create(
                "${STBaseConstants.userInfo?.gradeStr}${getSubjectName()}能力测评", infoData.bookVersionList, infoData.subjectProductId?:0)
                .setOnSelectResultCallback { bookVersionId, pressId ->
                    url.append("&bookVersionId=$bookVersionId")
                        .append("&pressId=$pressId")
                    enterCepingPage(url.toString())
                }
                .showDialog(mContext)
        } else {
            // Opens without bookVersionId and pressId.
            enterCepingPage(url.toString())
        }
    }

    /**
     * 进行测评页
     *
     * @param url
     */
    internal fun enterCepingPage(url: String) {
        // Records the full url before the page is opened.
        ReportLog.method(TAG, "跳转测评", "测评url:$url")
        // Back gestures are turned off, and the page is vertical unless the context is a
        // BaseActivity that reports a pad.
        AxxRouterManager.getInstance()
            .build("/hybrid/AXXWebActivity")
            .withString("pageName", url)
            .withBoolean("canGestureBack", false)
            .withBoolean("isVertical", (mContext as? BaseActivity)?.isPad() != true)
            .navigation()
        // The live manager is paused once the web page has been started.
        LeadStudyLiveManager.getInstance().onPause()
    }


    //学科名称
    private fun getSubjectName() = when (categoryId) {
        // Subject names used only in the evaluation dialog title; any id not listed gives an empty
        // name.
        82 -> "数学"
        83 -> "语文"
        84 -> "英语"
        85 -> "物理"
        86 -> "化学"
        88 -> "素养"
        else -> ""
    }


    /**
     * Returns a fixed icon resource whatever categoryId is.
     */
    private fun setMoreBgColorById() = R.mipmap.foxmain_jump_more_icon

    /**
     * 处理无内容时的占位及布局调整
     */
    private fun handleEmpty(data: CategoryParcelData?) {
        // The placeholder shows only when neither seat is present; both flags are set only by
        // setupData.
        if (!showSeatNum1 && !showSeatNum2){
            binding.imagePlaceholderFl.show()
        }
        // The spacer block is tied to the right column, which setupData shows whenever any
        // right-hand widget or the QR code is bound.
        if (binding.seatNumRightAnchor.visibility == View.VISIBLE){
            binding.blockSpace.show()
        }
        //有1号位时，调整2号位的右边距
        if (showSeatNum1){
            // When seat 1 is present, seat 2 gets a right margin of radiusSizeWith28 to keep a gap
            // next to it.
            ConstraintProperties(binding.seatNum2Anchor)
                .margin(ConstraintProperties.RIGHT, radiusSizeWith28.toInt())
                .apply()
        }
    }

    /**
     * Picks the layout by categoryId; 82 to 86 get the layout that holds tuozhanRv, and 88 gets
     * the three-block layout.
     */
    private fun buildXiaoneiContent():View{
        val layoutId = when(categoryId){
            82,83,84,85,86->R.layout.foxmain_course_tuozhan_content_layout
            88->R.layout.foxmain_course_suyang_seatnum1_content_layout
            else->0
        }
        // Any other category gets a bare View, so later findViewById calls on it return null.
        if (layoutId == 0){
            return View(mContext)
        }
        // Inflated with a null root, so the layout params must be set by hand below.
        val layout = LayoutInflater.from(mContext).inflate(layoutId,null)
        // -1 is MATCH_PARENT in both directions.
        layout.layoutParams = ConstraintLayout.LayoutParams(-1, -1)
        return layout
    }

    private fun buildTuozhanContent():View{
        val layout = LayoutInflater.from(mContext).inflate(R.layout.foxmain_course_tuozhan_content_layout,null)
        // LinearLayout params with MATCH_PARENT; the seat 2 branch for 89 adjusts these params, so
        // their type matters.
        layout.layoutParams = LinearLayout.LayoutParams(-1, -1)
        return layout
    }

    private fun buildTuozhanSchemeLayout():View{
        val layout = LayoutInflater.from(mContext).inflate(R.layout.foxmain_course_tuozhan_content_scheme_layout,null)
        // A weight of 1 gives each scheme column an equal share of the row.
        layout.layoutParams = LinearLayout.LayoutParams(-1, -1).apply {
            weight = 1f
        }
        return layout
    }

    private fun buildSuzhiBottom(data:CourseItemBean):View{
        val layout = LayoutInflater.from(mContext).inflate(R.layout.foxmain_course_suyang_seatnum1_content_bottom_layout,null)
        layout.findViewById<TextView>(R.id.courseNameTv).text = data.courseName ?: ""
        // Shows the teacher name, or an empty name when it is null, followed by the total lesson
        // count.
        layout.findViewById<TextView>(R.id.teaNameTv).text = "${data.teacherName ?: ""} | 共${data.totalLessonNum}讲"
        layout.layoutParams = ConstraintLayout.LayoutParams(-1, -1)
        return layout
    }

    /**
     * Used by the seat "more" buttons with source 1 and by seat 3 with source 2; it logs the click
     * before it navigates.
     */
    private fun jumpCourseResPage(entity:CategoryCourseData,from:Int){
        //埋点
        val jsonBean = JSONObject()
        jsonBean.put("subjectId", entity.parentId)
        jsonBean.put("moduleName", entity.name)
        collectClickEvent("gdd-learning-pad_18", jsonBean.toString())
        // Null ids become -1 and a null name becomes an empty string; bookVersionId carries the
        // version chosen in setupContentData or in the scheme dialog.
        AxxRouterManager.getInstance()
            .build("/padlearningmain/XDResourcesActivity")
            .withInt("tabId", entity.parentId ?: -1)
            .withInt("categoryId", entity.id ?: -1)
            .withString("categoryName", entity.name ?: "")
            .withInt("bookVersionId", bookVersionId ?: -1)
            .withInt("source",from)
            .navigation()
    }

    /**
     * The course id is sent as a string, while subjectId is the current categoryId.
     */
    private fun jumpLessonListPage(item:CourseItemBean){
        AxxRouterManager.getInstance()
            .build("/coursesLectureList/CoursesLectureListActivity")
            .withString("courseId","${item.courseId}")
            .withString("courseName",item.courseName ?: "")
            .withInt("subjectId",categoryId)
            .navigation()
    }


    /**
     * The theme background is set on every resume, before the refresh check.
     */
    override fun onResume() {
        super.onResume()
        (activity as? XDHomeActivity)?.setHomeThemeBg(categoryId)
        //距上次获取数据超过间隔时间，或分类为89时才重新请求
        if (categoryId != 89 && System.currentTimeMillis() - currentTimeMill < intervalTime) {
            // Skips the request while the data is newer than intervalTime, which is 60 * 1000 * 60
            // = 3,600,000 ms, one hour; for example, a resume 30 minutes after a fetch gives
            // 1,800,000, which is below the interval, so it returns.
            return
        }
        // Category 89 requests on every resume; currentTimeMill starts at 0, so the first resume
        // of any category always requests.
        homeViewModel.getXDCategoryList(categoryId)
    }
}
