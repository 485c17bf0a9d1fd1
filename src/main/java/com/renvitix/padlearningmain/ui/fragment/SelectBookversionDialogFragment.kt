/*
 * Shows a dialog that lists periods and, for the chosen period, its book versions as tappable
 * items, then reports the chosen pair to a callback. Arguments come in through the create bundle,
 * and setOnSelectResultCallback should be called before the confirm button is used. After the
 * content area is laid out, setupData builds the period items and preselects one. Choosing a
 * period rebuilds the version items through buildVersionView. The period and version choices are
 * kept in selectPeriodId and selectVersionId and in the two view maps, keyed by item id, which the
 * click handlers share.
 */
package com.renvitix.padlearningmain.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.databinding.FoxmainSelectBookversionDialogBinding
import com.renvitix.padlearningmain.entity.BookVersion
import com.renvitix.padlearningmain.entity.Period
import com.soldador.baselib.util.ScreenUtil
import com.brararel.base.BaseDialogFragment
import com.brararel.util.animaClick
import com.brararel.util.showToastBySys

class SelectBookversionDialogFragment : BaseDialogFragment() {
    companion object {
        /**
         * The grade text and period list go into the arguments bundle, and onViewCreated reads
         * them back from there; the list is stored as a Serializable.
         */
        fun create(gradeStr: String, periodList: ArrayList<Period>?): SelectBookversionDialogFragment {
            val bundle = Bundle()
            bundle.putString("gradeStr", gradeStr)
            bundle.putSerializable("periodList", periodList)
            val fragment = SelectBookversionDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var binding: FoxmainSelectBookversionDialogBinding
    /**
     * The callback receives, in order, the period id, the period name, the version id and the
     * version name.
     */
    private var mSelectResultCallback: ((Int?, String?, Int?, String?) -> Unit)? = null
    private var gradeStr = ""
    private var periodList: ArrayList<Period>? = null

    /**
     * A value of -1 means nothing is chosen yet, and the confirm button refuses to finish while
     * either id is -1.
     */
    private var selectPeriodId = -1 //选择的学期
    private var selectVersionId = -1 //选择的版本

    fun setOnSelectResultCallback(resultAction: (Int?, String?, Int?, String?) -> Unit): SelectBookversionDialogFragment {
        this.mSelectResultCallback = resultAction
        return this
    }

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        binding = FoxmainSelectBookversionDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Each map is keyed by view id, which buildView sets to the item id, so an item with a
     * duplicate id replaces the earlier entry.
     */
    private val periodViewMap = HashMap<Int, View>()
    private val versionViewMap = HashMap<Int, View>()

    private val spacePx: Int by lazy { ScreenUtil.dp2px(8f) } //间距
    /**
     * The starting value is 7.9% of the screen width, and the posted block in onViewCreated
     * replaces it before any item is built.
     */
    private var itemWidth = (ScreenUtil.getScreenWidth() * 0.079).toInt() //宽度

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            gradeStr = it.getString("gradeStr") ?: ""
            @Suppress("UNCHECKED_CAST")
            periodList = it.getSerializable("periodList") as? ArrayList<Period>
        }

        binding.titleTv?.text = gradeStr

        //左关闭
        binding.btnLeft?.animaClick { dismissAllowingStateLoss() }

        //右确定
        binding.btnRight?.animaClick {
            if (selectPeriodId == -1) {
                showToastBySys("请选择学期~")
                return@animaClick
            }
            if (selectVersionId == -1) {
                showToastBySys("请选择版本~")
                return@animaClick
            }
            // Names are looked up again by id, and an empty string is passed when no match is
            // found.
            val period = periodList?.firstOrNull { it.id == selectPeriodId }
            val version = period?.bookVersionList?.firstOrNull { it.id == selectVersionId }
            mSelectResultCallback?.invoke(selectPeriodId, period?.name ?: "", selectVersionId, version?.name ?: "")
            dismissAllowingStateLoss()
        }

        binding.periodGroup.setHorizontalSpace(spacePx)
        binding.periodGroup.setVertivalSpace(spacePx)
        binding.bookversionGroup.setHorizontalSpace(spacePx)
        binding.bookversionGroup.setVertivalSpace(spacePx)

        // Posting waits for layout so that the width is known: a width of 900px gives itemWidth
        // 300 and, with spacePx 8, items 292px wide and 116px tall.
        binding.contentCl.post {
            itemWidth = binding.contentCl.width / 3
            setupData()
        }

    }

    private fun setupData() {
        if (periodList.isNullOrEmpty()) return
        periodList?.forEach { itemData ->
            val itemView = buildView(itemData.id, itemData.name)
            periodViewMap[itemView.id] = itemView
            itemView.setOnClickListener {
                // Tapping the period that is already chosen returns early, so the current version
                // choice is kept.
                if (selectPeriodId == it.id) return@setOnClickListener
                periodViewMap.forEach { item ->
                    item.value.isSelected = false
                    item.value.buildTextviewColor()
                }
                it.isSelected = true
                it.buildTextviewColor()
                selectPeriodId = it.id
                // The version choice is cleared because the version items are rebuilt for the new
                // period.
                selectVersionId = -1
                val period = periodList?.firstOrNull { it1 -> it1.id == it.id }
                buildVersionView(period?.bookVersionList)
            }
            // Each item's height is 0.4 of its width, and the width leaves spacePx for the gap.
            val layoutParams = FrameLayout.LayoutParams(itemWidth - spacePx, ((itemWidth - spacePx) * 0.4).toInt())
            binding.periodGroup.addView(itemView, layoutParams)
        }

        // A period flagged defaultSelect == 1 is chosen first; if none is flagged, the first
        // period is chosen and no version is preselected.
        val defaultSelectData = periodList?.firstOrNull { it.defaultSelect == 1 }
        if (defaultSelectData == null) {
            val firstItemView = binding.periodGroup?.getChildAt(0)
            if (firstItemView != null) {
                firstItemView.isSelected = true
                firstItemView.buildTextviewColor()
                selectPeriodId = firstItemView.id
                // Index 0 matches child 0 because the views were added in list order.
                buildVersionView(periodList?.get(0)?.bookVersionList)
            }
        } else {
            val firstItemView = periodViewMap[defaultSelectData.id]
            if (firstItemView != null) {
                firstItemView.isSelected = true
                firstItemView.buildTextviewColor()
                selectPeriodId = defaultSelectData.id ?: -1
                buildVersionView(defaultSelectData.bookVersionList)

                val versionDefaultSelect = defaultSelectData.bookVersionList?.firstOrNull { it.defaultSelect == 1 }
                if (versionDefaultSelect != null) {
                    // This lookup works because buildVersionView, called just above, has refilled
                    // versionViewMap for this period.
                    val view = versionViewMap[versionDefaultSelect.id]
                    if (view != null) {
                        view.isSelected = true
                        view.buildTextviewColor()
                        selectVersionId = view.id
                    }
                }
            }
        }

    }

    private fun buildVersionView(bookDataList: List<BookVersion>?) {
        // The old views and map entries are removed so that versions from the previous period do
        // not stay selectable.
        binding.bookversionGroup?.removeAllViews()
        versionViewMap.clear()
        bookDataList?.forEach { itemData ->
            val itemView = buildView(itemData.id, itemData.name)
            versionViewMap[itemView.id] = itemView
            itemView.setOnClickListener {
                if (selectVersionId == it.id) return@setOnClickListener
                versionViewMap.forEach { item ->
                    item.value.isSelected = false
                    item.value.buildTextviewColor()
                }
                it.isSelected = true
                it.buildTextviewColor()
                selectVersionId = it.id
            }

            val layoutParams = FrameLayout.LayoutParams(itemWidth - spacePx, ((itemWidth - spacePx) * 0.4).toInt())
            binding.bookversionGroup.addView(itemView, layoutParams)
        }
    }

    private fun buildView(id: Int?, name: String?): View {
        // The view is inflated with no parent, and its size comes from the layout params that the
        // caller passes to addView.
        val view = LayoutInflater.from(mContext).inflate(R.layout.foxmain_grade_item_rb, null)
        view.id = id ?: -1
        view.findViewById<TextView>(R.id.tvName).text = name ?: ""
        view.isSelected = false
        return view
    }

    /**
     * Sets the text to blue when selected and to translucent black otherwise, so call it after
     * each change to isSelected.
     */
    private fun View.buildTextviewColor() {
        this.findViewById<TextView>(R.id.tvName).setTextColor(Color.parseColor(if (this.isSelected) "#3C91FF" else "#CC000000"))
    }
}
