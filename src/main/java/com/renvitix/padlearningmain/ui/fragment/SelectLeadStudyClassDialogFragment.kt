/*
 * Shows a dialog listing the lead-study classes passed in through newInstance, and reports the
 * class the user picks. A row tap marks that row as the only selected one and stores it in
 * selectItem. The right button then dismisses the dialog and passes that item's classId to the
 * listener registered with setOnSelectClassListener. A null or empty list closes the dialog at
 * once. The list is capped at 30% of screen height and scrolls, after a short delay, to the row
 * that arrives already flagged isSelected.
 */
package com.renvitix.padlearningmain.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvitix.padlearningmain.databinding.FoxmainSelectLeadStudyClassDialogBinding
import com.renvitix.padlearningmain.ui.adapter.SelectLeadStudyClassAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.soldador.baselib.util.ScreenUtil
import com.brararel.base.BaseDialogFragment
import com.brararel.bean.LeadStudyClassListData
import com.brararel.util.animaClick
import com.brararel.util.mainHandler
import com.brararel.util.radiusSizeWith24
import com.brararel.view.LineItemDecoration

class SelectLeadStudyClassDialogFragment : BaseDialogFragment() {

    companion object {

        /**
         * The list is stored in the arguments under "dataList" and read back from there in
         * onViewCreated.
         */
        fun newInstance(dataList: ArrayList<LeadStudyClassListData>) = SelectLeadStudyClassDialogFragment().apply {
            arguments = Bundle().apply {
                putSerializable("dataList", dataList)
            }
        }

    }

    private var mListener: ((String) -> Unit)? = null

    /**
     * Returns this so the call can be chained onto newInstance; the listener runs only from the
     * right button, and only with a non-empty classId.
     */
    fun setOnSelectClassListener(listener: (classId: String) -> Unit): SelectLeadStudyClassDialogFragment {
        mListener = listener
        return this
    }

    private var dataList: ArrayList<LeadStudyClassListData>? = null

    private val mAdapter: SelectLeadStudyClassAdapter by lazy {
        SelectLeadStudyClassAdapter().apply {
            setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // Sets isSelected to true for the tapped index and false for every other row,
                    // so exactly one row is selected after any tap.
                    data.forEachIndexed { index, leadStudyClassListData ->
                        leadStudyClassListData.isSelected = index == position
                    }
                    selectItem = data[position]
                    notifyDataSetChanged()

                }
            })
        }
    }

    var selectItem: LeadStudyClassListData? = null

    lateinit var binding: FoxmainSelectLeadStudyClassDialogBinding

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FoxmainSelectLeadStudyClassDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            @Suppress("UNCHECKED_CAST")
            dataList = it.getSerializable("dataList") as ArrayList<LeadStudyClassListData>
        }
        // A missing or empty list ends setup here, before the adapter, the decoration and the
        // button listeners are attached.
        if (dataList.isNullOrEmpty()) {
            dismissAllowingStateLoss()
            return
        }
        initListener()
        binding.rv.addItemDecoration(LineItemDecoration(radiusSizeWith24.toInt(), 1, false))
        binding.rv.adapter = mAdapter
        mAdapter.setNewData(dataList)
        // This is the index of the first row whose isSelected is true, or null if none is. For
        // example, flags [false, true, false] give 1, and all-false gives null, which scrolls to
        // 0.
        val selectIndex: Int? = dataList?.find { it.isSelected }?.let { dataList?.indexOf(it) }
        // Posting to mainHandler with a 300 ms delay runs the scroll after this method has
        // returned and the adapter has its data.
        mainHandler.postDelayed({
            binding.rv.smoothScrollToPosition(selectIndex ?: 0)
        }, 300)
    }

    private fun initListener() {
        val lp = (binding.rv.layoutParams as ConstraintLayout.LayoutParams).apply {
            // The maximum height is 30% of screen height, truncated. A 2000 px screen gives 600
            // px, and rows beyond that scroll inside the list.
            matchConstraintMaxHeight = (ScreenUtil.getScreenHeight() * 0.3).toInt()
        }
        binding.rv.layoutParams = lp
        binding.btnLeft.animaClick {
            dismissAllowingStateLoss()
        }
        binding.btnRight.animaClick {
            dismissAllowingStateLoss()
            // The dialog dismisses first. selectItem is set only by a row tap, so a row that came
            // in pre-flagged but was never tapped does not reach the listener.
            selectItem?.classId?.let {
                if (it.isNotEmpty()) {
                    mListener?.invoke(it)
                }
            }
        }
    }
}
