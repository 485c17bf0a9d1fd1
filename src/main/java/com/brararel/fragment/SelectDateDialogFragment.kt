/*
 * Shows a dialog with a year/month/day wheel picker and returns the chosen date through a
 * callback. The caller builds it with create, which stores an optional "year-month-day" string in
 * the arguments, and registers the callback with setOnDateSelectCallback. onViewCreated reads that
 * string back, sets up the wheel, and preselects the parsed date or today after a short delay. The
 * right button passes the wheel's current date to the callback and dismisses; the left button only
 * dismisses.
 */
package com.brararel.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brararel.base.BaseDialogFragment
import com.brararel.databinding.FoxmainSelectDateDialogBinding
import com.brararel.util.animaClick
import com.brararel.util.mainHandler
import com.brararel.util.strokeWidth
import java.util.Calendar
import java.util.Date

/**
 * 选择日期 Dialog
 */
class SelectDateDialogFragment : BaseDialogFragment() {
    /**
     * Set in getLayoutView; onViewCreated and the click handlers read it, so they depend on
     * inflation having happened first.
     */
    lateinit var binding: FoxmainSelectDateDialogBinding
    /**
     * When unset, the confirm button just dismisses without reporting a date.
     */
    private var mDateSelectCallback: ((Date) -> Unit)? = null
    private var dateStr = ""

    companion object {
        /**
         * The string travels in the arguments bundle rather than a field, and onViewCreated reads
         * it back under the same "dateStr" key.
         */
        fun create(dateStr: String): SelectDateDialogFragment {
            val bundle = Bundle()
            bundle.putString("dateStr", dateStr)
            val mFragment = SelectDateDialogFragment()
            mFragment.arguments = bundle
            return mFragment
        }
    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FoxmainSelectDateDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The return type is BaseDialogFragment, so a chained call reaches only base-class members.
     */
    fun setOnDateSelectCallback(callbackAction: ((Date) -> Unit)): BaseDialogFragment {
        mDateSelectCallback = callbackAction
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.arguments?.let {
            // A missing key becomes "", which skips parsing and preselects today.
            dateStr = it.getString("dateStr") ?: ""
        }
        initDatePicker()
        initListener()
    }

    private fun initDatePicker() {
        binding.titleTv?.strokeWidth(0.7f)
        val calendar: Calendar = Calendar.getInstance()
        val curYear = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so May reads 4 and becomes 5, matching the 1-based month
        // parsed from dateStr.
        val curMonth = calendar.get(Calendar.MONTH) + 1
        val curDay = calendar.get(Calendar.DATE)
        // The wheel offers only the current year and the twenty years before it.
        binding.wheelPicker?.setYearFrame(curYear - 20, curYear)
        binding.wheelPicker?.setItemTextColor(Color.parseColor("#33000000"))
        binding.wheelPicker?.setSelectedItemTextColor(Color.parseColor("#CC000000"))
        binding.wheelPicker?.setVisibleItemCount(5)
        binding.wheelPicker?.setCurved(true)
        binding.wheelPicker?.setAtmospheric(true)
        binding.wheelPicker?.setItemSpace(80)
        if (dateStr.isNotEmpty()) {
            val dateArray = dateStr.split("-")
            // Expects "year-month-day"; otherwise falls back to today
            if (dateArray.size >= 3 && dateArray.take(3).all { it.toIntOrNull() != null }) {
                // "2020-5-6-x" uses the first three parts, while a non-numeric part among them
                // falls back to today.
                val year = Integer.parseInt(dateArray[0])
                val month = Integer.parseInt(dateArray[1])
                val day = Integer.parseInt(dateArray[2])
                // The selection is applied 200 ms later on the main handler; the return below
                // stops the today fallback from also being posted.
                mainHandler.postDelayed({
                    binding.wheelPicker?.setSelectedYear(year)
                    binding.wheelPicker?.setSelectedMonth(month)
                    binding.wheelPicker?.setSelectedDay(day)
                }, 200)
                return
            }
        }
        mainHandler.postDelayed({
            binding.wheelPicker?.setSelectedYear(curYear)
            binding.wheelPicker?.setSelectedMonth(curMonth)
            binding.wheelPicker?.setSelectedDay(curDay)
        }, 200)
    }

    private fun initListener() {
        binding.btnLeft?.animaClick {
            dismissAllowingStateLoss()
        }

        binding.btnRight?.animaClick {
            // Falls back to the current moment when the wheel or its date is null.
            mDateSelectCallback?.invoke(binding.wheelPicker?.currentDate ?: Date())
            dismissAllowingStateLoss()
        }
    }
}
