/*
 * Shows a paged grid of self-study items, fetching pages through HomeViewModel and drawing them
 * with HomeSelfStudyAdapter. Each resume scrolls to the top, resets pageNum to 1 and requests the
 * first page. The adapter's load-more listener then asks for later pages using the same pageNum.
 * The observer in initRv parses each response, replaces or appends data, toggles the empty view,
 * and advances pageNum only while pages remain.
 */
package com.renvitix.padlearningmain.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvitix.padlearningmain.databinding.FoxmainFragmentHomeSelfStudyBinding
import com.renvitix.padlearningmain.entity.BasePagingDataBean
import com.renvitix.padlearningmain.entity.HomeSelfStudyListBean
import com.renvitix.padlearningmain.ui.adapter.HomeSelfStudyAdapter
import com.renvitix.padlearningmain.viewmodel.HomeViewModel
import com.renvitix.padlearningmain.widget.FoxyLoadMoreView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.soldador.baselib.net.base.ResultState
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvadex.base.log.LogUtil
import com.brararel.base.STBaseFragment
import com.brararel.util.GridItemDecoration
import com.brararel.util.collectPageLog
import com.brararel.util.radiusSizeWith24
import com.brararel.util.showToastBySys

class HomeSelfStudyFragment(val moreMode: Boolean = false) : STBaseFragment() {
    private lateinit var binding: FoxmainFragmentHomeSelfStudyBinding
    /**
     * Built lazily because it reads binding.selfStudyRv, which exists only after initView has run.
     * The listener reads pageNum when it fires, so it requests whatever page the observer last
     * advanced to.
     */
    private val mAdapter: HomeSelfStudyAdapter by lazy {
        HomeSelfStudyAdapter().apply {
            setEnableLoadMore(true)
            setLoadMoreView(FoxyLoadMoreView())
            setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
                homeViewModel.getSelfStudyInfo(pageNum)
            }, binding.selfStudyRv)
        }
    }
    private val homeViewModel by viewModels<HomeViewModel>()

    /**
     * Next page to request. It is reset to 1 in onResume and incremented only after a successful
     * page that is not the last.
     */
    private var pageNum = 1

    override fun initView(
        inflater: LayoutInflater, container: ViewGroup?
    ): View {
        binding = FoxmainFragmentHomeSelfStudyBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRv()
        collectPageLog("gdd-learning-pad_14")

    }

    private fun initRv() {
        mAdapter.moreMode = moreMode
        with(binding) {
            selfStudyRv?.adapter = mAdapter
            selfStudyRv?.itemAnimator = null
            // moreMode gives 4 columns, otherwise 2. The decoration below uses the same count so
            // spacing matches the grid.
            selfStudyRv.layoutManager = GridLayoutManager(mContext, if (moreMode) 4 else 2, GridLayoutManager.VERTICAL, false)
            selfStudyRv?.addItemDecoration(
                GridItemDecoration(
                    if (!moreMode) 2 else 4,
                    radiusSizeWith24.toInt(), false
                )
            )
            selfStudyRv?.setHasFixedSize(true)
        }


        homeViewModel.selfStudyBean.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ResultState.Success -> {
                    // state.data is parsed as a JSON string. The TypeToken keeps the generic
                    // element type, so list items become HomeSelfStudyListBean rather than maps.
                    var bp = Gson().fromJson<BasePagingDataBean<HomeSelfStudyListBean>>(state.data, object :TypeToken<BasePagingDataBean<HomeSelfStudyListBean>>(){}.type)
                    val list = bp.list
                    // Here a missing pageNum counts as page 1. An empty later page falls through
                    // and appends nothing.
                    if (list.isNullOrEmpty() && ((bp.pageNum ?: 1) <= 1)) {
                        binding.selfStudyRv.visibility = View.GONE
                        binding.selfStudyEmptyView.visibility = View.VISIBLE
                        return@observe
                    }
                    // Only a page numbered exactly 1 replaces the data and restores list
                    // visibility. Any other page, including one with no number, is appended.
                    if (bp.pageNum == null || bp.pageNum != 1) {
                        mAdapter.addData(list ?: emptyList())
                    } else {
                        mAdapter.setNewData(list)
                        binding.selfStudyRv.visibility = View.VISIBLE
                        binding.selfStudyEmptyView.visibility = View.GONE

                    }
                    // A missing pageNum or pageTotal counts as 1. For example, page 3 of 3 ends
                    // loading, while page 1 of 3 moves pageNum to 2.
                    if ((bp.pageNum ?: 1) >= (bp.pageTotal ?: 1)) {
                        // loadMoreEnd(true) hides the end footer. It is chosen only for a first
                        // page with fewer than 6 items, such as 4 items on page 1 of 1, so a short
                        // single page shows no footer.
                        if (bp.pageNum == null || bp.pageNum != 1 || (list ?: emptyList()).size >= 6) {
                            mAdapter.loadMoreEnd(false)
                        } else {
                            mAdapter.loadMoreEnd(true)
                        }
                    } else {
                        pageNum++
                        mAdapter.loadMoreComplete()
                        // disableLoadMoreIfNotFullPage():
                        // 当此条数据加载出来之后，RecyclerView的页面没有填充满或者当前数据的页脚显示不全的情况下，禁用自动加载更多的方法
                        mAdapter.disableLoadMoreIfNotFullPage()
                    }
                }
                is ResultState.Error -> {
                    LogUtil.e(state.error.errorMsg)
                    showToastBySys(state.error.errorMsg)
                    // pageNum is left unchanged, so a retry asks for the same page again.
                    mAdapter.loadMoreFail()
                }
                else -> {
                    }

            }

        }
    }


    override fun onResume() {
        super.onResume()
        // The cast succeeds because GridLayoutManager extends LinearLayoutManager.
        var layoutManager = binding.selfStudyRv.layoutManager as? LinearLayoutManager
        layoutManager?.apply {
            scrollToPositionWithOffset(0,0)
        }
        pageNum = 1
        homeViewModel.getSelfStudyInfo(pageNum)
    }


}
