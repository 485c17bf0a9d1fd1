/*
 * Shows the user's recently studied items in a paged grid of 2 columns, or 4 when moreMode is set,
 * with an empty view when there is nothing to show. onResume resets paging and asks HomeViewModel
 * for page 1. The adapter's load-more callback asks for later pages. Both kinds of result arrive
 * through the lastStudyBean observer as a JSON string, which is parsed into a paging bean and
 * either replaces or extends the adapter's data. The observer then advances pageNum or ends
 * load-more.
 */
package com.renvitix.padlearningmain.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvitix.keyboard.utils.hide
import com.renvitix.padlearningmain.databinding.FoxmainFragmentHomeLastStudyBinding
import com.renvitix.padlearningmain.entity.BasePagingDataBean
import com.renvitix.padlearningmain.entity.HomeLastStudyListBean
import com.renvitix.padlearningmain.ui.activity.XDHomeActivity
import com.renvitix.padlearningmain.ui.adapter.HomeLastStudyAdapter
import com.renvitix.padlearningmain.viewmodel.HomeViewModel
import com.renvitix.padlearningmain.widget.FoxyLoadMoreView
import com.soldador.baselib.net.base.ResultState
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvadex.base.log.LogUtil
import com.brararel.base.STBaseFragment
import com.brararel.util.GridItemDecoration
import com.brararel.util.TimeUtils
import com.brararel.util.animaClick
import com.brararel.util.collectPageLog
import com.brararel.util.radiusSizeWith24
import com.brararel.util.showToastBySys

/**
 * @Description: 首页-最近学习fragment
 */
class HomeLastStudyFragment(val moreMode : Boolean = false) : STBaseFragment() {

    /**
     * Assigned in initView and must be set before mAdapter is first read, because the lazy adapter
     * binds its load-more listener to binding.lastStudyRv.
     */
    private lateinit var binding : FoxmainFragmentHomeLastStudyBinding

    /**
     * Built on first access in initRv. Each load-more event requests whatever pageNum holds at
     * that moment.
     */
    private val mAdapter: HomeLastStudyAdapter by lazy {
        HomeLastStudyAdapter().apply {
            setEnableLoadMore(true)
            setLoadMoreView(FoxyLoadMoreView())
            setOnLoadMoreListener({
                homeViewModel.getLastStudyInfo(pageNum)
            }, binding.lastStudyRv)
        }
    }

    private val homeViewModel: HomeViewModel by viewModels()

    /**
     * The next page to request. It is reset to 1 in onResume and incremented only after a
     * successful page that is not the last one.
     */
    private var pageNum = 1

    override fun initView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FoxmainFragmentHomeLastStudyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRv()
        collectPageLog("gdd-learning-pad_210")
    }

    private fun initRv() {
        mAdapter.moreMode = moreMode
        // Setting moreMode before attaching the adapter lets it apply to the first bound items.
        binding.lastStudyRv?.adapter = mAdapter
        binding.lastStudyRv.itemAnimator = null
        binding.lastStudyRv.layoutManager =
            GridLayoutManager(mContext, if(moreMode) 4 else 2, GridLayoutManager.VERTICAL, false)
        // The decoration's span count matches the layout manager's column count chosen above.
        binding.lastStudyRv?.addItemDecoration(
            GridItemDecoration(if(moreMode.not()) 2 else 4, radiusSizeWith24.toInt(), false)
        )
        binding.lastStudyRv?.setHasFixedSize(true)

        binding.gotoStudy.animaClick {
            activity?.let {
                if(it is XDHomeActivity)
                    it.jumpFirstStudyPage()
            }
        }

        // Registered on the view's lifecycle in onViewCreated, so it is active before onResume
        // fires the first request.
        homeViewModel.lastStudyBean.observe(viewLifecycleOwner, { resultState ->
            when (resultState) {
                is ResultState.Loading -> {

                }
                is ResultState.Success -> {
                    val bean = resultState.data
                    val listData: BasePagingDataBean<HomeLastStudyListBean> = Gson().fromJson(
                        bean,
                        object : TypeToken<BasePagingDataBean<HomeLastStudyListBean>>() {}.type
                    )
                    listData.list?.forEach {
                        // Each item's tag is computed from its lastStudyTime by
                        // TimeUtils.getConverDayByNow.
                        it.tag = TimeUtils.getConverDayByNow(it.lastStudyTime)
                    }
                    if (listData.list.isNullOrEmpty()) {
                        // A missing pageNum counts as page 1. An empty later page falls through
                        // and appends nothing.
                        if ((listData.pageNum ?: 1) <= 1) {
                            binding.lastStudyRv.visibility = View.GONE
                            binding.lastStudyEmptyView.visibility = View.VISIBLE
                            if(moreMode)
                            binding.gotoStudy.hide()
                            return@observe
                        }
                    }
                    // A null pageNum also takes this branch, so it appends rather than replaces.
                    if (listData.pageNum != 1) {
                        mAdapter.addData(listData.list ?: emptyList())
                    } else {
                        mAdapter.setNewData(listData.list)
                        binding.lastStudyRv.visibility = View.VISIBLE
                        binding.lastStudyEmptyView.visibility = View.GONE
                    }

                    // Example: pageNum 1 and pageTotal 3 go to the else branch, so pageNum becomes
                    // 2. pageNum 2 and pageTotal 2 end load-more with false.
                    if ((listData.pageNum ?: 1) >= (listData.pageTotal ?: 1)) {
                        // A single page holding fewer than 4 items passes true to loadMoreEnd.
                        if(listData.pageNum == 1 && (listData.list ?: emptyList()).size < 4)
                            mAdapter.loadMoreEnd(true)
                        else{
                            mAdapter.loadMoreEnd(false)
                        }
                    } else {
                        pageNum += 1
                        mAdapter.loadMoreComplete()
                        mAdapter.disableLoadMoreIfNotFullPage()
                    }
                }
                is ResultState.Error -> {
                    LogUtil.e(resultState.error.errorMsg)
                    showToastBySys(resultState.error.errorMsg)
                    // pageNum is left unchanged, so a retried load-more requests the same page
                    // again.
                    mAdapter.loadMoreFail()
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        (binding.lastStudyRv.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0,0)
        pageNum = 1
        // The response carries pageNum 1, so the observer replaces the list instead of appending
        // to it.
        homeViewModel.getLastStudyInfo(1)
    }
}
