/*
 * Shows the user's word courses in a grid fed by HomeViewModel, with 4 columns when moreMode is
 * true and 2 otherwise. initView inflates the binding, onViewCreated configures the list and
 * subscribes to wordListResult, and onResume asks for the course list again. A successful
 * non-empty result fills the adapter, and an empty or null list swaps in the empty view. Errors
 * are logged and shown as a toast, while Loading changes nothing.
 */
package com.renvitix.padlearningmain.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvitix.padlearningmain.databinding.FoxmainFragmentMyXssCourseLayoutBinding
import com.renvitix.padlearningmain.ui.adapter.HomeWordCourseListAdapter
import com.renvitix.padlearningmain.viewmodel.HomeViewModel
import com.soldador.baselib.net.base.ResultState
import com.solvadex.base.log.LogUtil
import com.brararel.base.STBaseFragment
import com.brararel.util.GridItemDecoration
import com.brararel.util.collectPageLog
import com.brararel.util.radiusSizeWith24
import com.brararel.util.showToastBySys

/**
 * moreMode sets both the column count and the adapter's own moreMode flag.
 */
class HomeMyXssCourseFragment(val moreMode: Boolean = false) :
    STBaseFragment() {

    private val homeViewModel by viewModels<HomeViewModel>()
    private val mAdapter: HomeWordCourseListAdapter by lazy { HomeWordCourseListAdapter() }

    /**
     * Assigned in initView, so any use before the view is inflated throws.
     */
    private lateinit var binding: FoxmainFragmentMyXssCourseLayoutBinding
    override fun initView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FoxmainFragmentMyXssCourseLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRv()
        collectPageLog("gdd-learning-pad_14")
    }

    private fun initRv() {
        // Set before the adapter is attached, so the first bound items already see the mode.
        mAdapter.moreMode = moreMode
        binding.selfStudyRv?.adapter = mAdapter
        binding.selfStudyRv?.itemAnimator = null
        // GridLayoutManager is a subclass of LinearLayoutManager, which lets the cast in onResume
        // succeed.
        binding.selfStudyRv?.layoutManager = GridLayoutManager(mContext, if (moreMode) 4 else 2, LinearLayoutManager.VERTICAL, false)
        binding.selfStudyRv?.addItemDecoration(
            GridItemDecoration(
                if (moreMode) 4 else 2,
                radiusSizeWith24.toInt(),
                false
            )
        )
        binding.selfStudyRv?.setHasFixedSize(true)
        homeViewModel.apply {
            // Bound to viewLifecycleOwner, so the observer goes away with the view and a recreated
            // view registers a fresh one.
            wordListResult.observe(viewLifecycleOwner, Observer {
                when (it) {
                    is ResultState.Loading -> {
                    }

                    is ResultState.Success -> {
                        val list = it.data.classList
                        // A null classList counts as size 0 and falls to the empty-view branch.
                        if ((list?.size ?: 0) > 0 && list?.isNotEmpty() == true) {
                            mAdapter.setNewData(list)
                            binding.selfStudyRv.visibility = View.VISIBLE
                            binding.selfStudyEmptyView.visibility = View.GONE
                        } else {
                            binding.selfStudyRv.visibility = View.GONE
                            binding.selfStudyEmptyView.visibility = View.VISIBLE
                        }
                    }

                    is ResultState.Error -> {
                        LogUtil.e(it.error.errorMsg)
                        showToastBySys(it.error.errorMsg)
                    }
                }
            })
        }
    }

    /**
     * Each resume scrolls back to the first item and reloads, so returning to the page always
     * shows fresh data from the top.
     */
    override fun onResume() {
        super.onResume()
        (binding.selfStudyRv.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
        homeViewModel.getWordCourseList()
    }
}
