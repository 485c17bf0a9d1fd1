/*
 * Shows a grid of course packages loaded through a view model and switches between the list and an
 * empty view. The view is inflated in initView, and the list and its observer are set up in
 * onViewCreated. Every onResume asks the view model to fetch again, so the observer gets a fresh
 * result each time the screen returns. The moreMode flag picks both the adapter and the column
 * count.
 */
package com.renvitix.padlearningmain.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvitix.keyboard.utils.hide
import com.renvitix.keyboard.utils.show
import com.renvitix.padlearningmain.databinding.FoxmainFragmentMyCoursePackageLayoutBinding
import com.renvitix.padlearningmain.entity.CoursePackageItemData
import com.renvitix.padlearningmain.ui.adapter.HomeCoursePackageAdapter
import com.renvitix.padlearningmain.ui.adapter.HomeCoursePackageMoreAdapter
import com.renvitix.padlearningmain.viewmodel.HomeViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.soldador.baselib.net.base.ResultState
import com.brararel.base.STBaseFragment
import com.brararel.util.GridItemDecoration
import com.brararel.util.radiusSizeWith24
import com.brararel.util.showToastBySys

class HomeMyCoursePackageFragment(val moreMode: Boolean = false) : STBaseFragment() {

    private lateinit var binding: FoxmainFragmentMyCoursePackageLayoutBinding

    /**
     * Typed to the shared base class so either adapter fits here; it stays null until initRv runs.
     */
    private var mAdapter: BaseQuickAdapter<CoursePackageItemData, *>? = null

    private val homeViewModel by viewModels<HomeViewModel>()

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        binding =
            FoxmainFragmentMyCoursePackageLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRv()
    }

    private fun initRv() {
        mAdapter = if(moreMode){
            HomeCoursePackageMoreAdapter()
        }else{
            HomeCoursePackageAdapter()
        }
        binding.lastStudyRv?.adapter = mAdapter
        binding.lastStudyRv?.itemAnimator = null
        // With moreMode the grid has 2 columns, otherwise 3, and the decoration below uses the
        // same count so spacing matches the columns.
        binding.lastStudyRv.layoutManager = GridLayoutManager(mContext, if (moreMode) 2 else 3, RecyclerView.VERTICAL, false)
        binding.lastStudyRv?.addItemDecoration(GridItemDecoration(if (moreMode) 2 else 3, radiusSizeWith24.toInt(), false))
        binding.lastStudyRv?.setHasFixedSize(true)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so binding
        // is not touched after that.
        homeViewModel.homeCoursePackageResult.observe(viewLifecycleOwner) {
            when (it) {
                is ResultState.Loading -> {

                }
                is ResultState.Success -> {
                    // Only a non-null empty list shows the empty view; a null list takes the else
                    // branch.
                    if(it.data.list?.isEmpty() == true){
                        binding.lastStudyRv.hide()
                        binding.lastStudyEmptyView.show()
                    }else{
                        binding.lastStudyRv.show()
                        binding.lastStudyEmptyView.hide()
                        mAdapter?.setNewData(it.data.list)
                    }
                }
                is ResultState.Error -> {
                    // An error only shows a toast, and the list keeps whatever it last showed.
                    showToastBySys(it.error.errorMsg)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The fetch runs on every resume, not just the first, so coming back to the screen reloads
        // the list.
        homeViewModel.getCoursePackage()
    }

}
