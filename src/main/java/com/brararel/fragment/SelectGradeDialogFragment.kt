/*
 * Shows a dialog for picking one grade from a list that the activity-scoped view model loads, then
 * passes the picked item to a callback the caller supplies. create puts the cancel flag and the
 * preselected id into the arguments. onViewCreated reads them, wires up the adapter and the
 * buttons, starts observing the list result and only then requests the list. The adapter reports
 * each selection into mCurGradItem, including a preselected match found while binding, and the
 * confirm button needs that value before it invokes the callback and dismisses.
 */
package com.brararel.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.fragment.app.activityViewModels
import com.soldador.baselib.net.base.ResultState
import com.soldador.baselib.util.ScreenUtil
import com.solvadex.base.log.LogUtil
import com.brararel.base.BaseDialogFragment
import com.brararel.bean.GradeItemListData
import com.brararel.bean.GradeItemNewData
import com.brararel.databinding.FoxmainSelectGradeDialogBinding
import com.brararel.util.animaClick
import com.brararel.util.getMainHandler
import com.brararel.util.GridItemDecoration
import com.brararel.util.showToastBySys

class SelectGradeDialogFragment : BaseDialogFragment() {
    private lateinit var binding: FoxmainSelectGradeDialogBinding
    /**
     * Scoped to the host activity, so the grade list result comes from the activity's view model
     * instance.
     */
    private val homeViewModel by activityViewModels<BaseAsViewModel>()
    private val mAdapter by lazy { SelectGradeItemAdapter() }
    private var mGradeInfoCallback: ((GradeItemNewData) -> Unit)? = null
    /**
     * Stays -1 unless the arguments give an id, and is copied to the adapter before any data is
     * bound.
     */
    private var selectGradeId = -1
    private var showCancel = false
    private var mCurGradItem: GradeItemNewData? = null

    companion object {
        fun create(showCancel: Boolean, selectGradeId: Int): SelectGradeDialogFragment {
            return Bundle().apply {
                putBoolean("showCancel", showCancel)
                putInt("selectGradeId", selectGradeId)
            }.run {
                SelectGradeDialogFragment().apply {
                    arguments = this@run
                }
            }
        }
    }

    /**
     * Returns this so the call can be chained onto create.
     */
    fun setOnGradeInfoCallback(callbackAction: ((GradeItemNewData) -> Unit)?): BaseDialogFragment {
        mGradeInfoCallback = callbackAction
        return this
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FoxmainSelectGradeDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            showCancel = it.getBoolean("showCancel")
            selectGradeId = it.getInt("selectGradeId")
        }
        // Deferred until layout so the list width is measured: a 900px list gives itemWidth 300.
        // Rows bound before this runs use the adapter's default width.
        binding.rv.post {
            mAdapter.itemWidth = binding.rv.width / 3
        }
        binding.rv.adapter = mAdapter
        // Set before the data arrives, so a preselected grade matched during binding already fills
        // mCurGradItem.
        mAdapter.setOnSelectGradeCallback { mCurGradItem = it }
        binding.rv.addItemDecoration(GridItemDecoration(1, (ScreenUtil.getScreenWidth() * 0.02).toInt(), false))
        // Only Success and Error are handled; any other state leaves the view unchanged.
        homeViewModel.gradeAllListParcelResult.observe(viewLifecycleOwner) { state ->
            if (state is ResultState.Success) {
                setupData(state.data.departmentList)
            } else if (state is ResultState.Error) {
                LogUtil.e("获取年级信息异常：${state.error.errorLog}")
                showToastBySys(state.error.errorMsg)
            }
        }
        // With cancel hidden, the confirm button gets a fixed 220:72 ratio and its left edge is
        // tied to the anchor.
        if (!showCancel) {
            // Without the cancel button, the confirm button is aligned to the anchor
            ConstraintProperties(binding.btnRight)
                    .dimensionRatio("220:72")
                    .connect(ConstraintProperties.LEFT, binding.btnAnchor.id, ConstraintProperties.LEFT, 0)
                    .apply()
        }
        binding.btnLeft?.visibility = if (!showCancel) View.GONE else View.VISIBLE
        binding.btnLeft?.animaClick { dismissAllowingStateLoss() }
        binding.btnRight?.animaClick {
            // Blocks confirming until a grade has been clicked or preselected.
            if (mCurGradItem == null) {
                showToastBySys("请选择年级~")
                return@animaClick
            }
            mGradeInfoCallback?.invoke(mCurGradItem!!)
            dismissAllowingStateLoss()
        }

        // Requested after the observer is attached, so the result reaches setupData.
        homeViewModel.getGradeAllList()
    }

    /**
     * A null or empty list only shows the empty text, and the adapter keeps whatever data it had.
     */
    private fun setupData(gradeList:ArrayList<GradeItemListData>?) {
        if (gradeList.isNullOrEmpty()) {
            binding.emptyTv?.visibility = View.VISIBLE
        }else {
            binding.emptyTv?.visibility = View.GONE
            // Must precede setNewData, because buildView compares each item against gradeId while
            // binding.
            mAdapter.gradeId = selectGradeId
            mAdapter.setNewData(gradeList)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears every pending callback and message on the handler that getMainHandler returns.
        getMainHandler().removeCallbacksAndMessages(null)
    }
}
