/*
 * Shows a popup with a two-column grid of book versions for one category, anchored near a given
 * view. The constructor's list is replaced with an empty one, which the adapter holds by
 * reference. `updateList` clears and refills that shared list in place, then gives the adapter the
 * category. Tapping a cell makes it the only selected version, redraws the grid, and reports the
 * category and version to the listener shortly afterwards. Until `updateList` has set a category,
 * taps change the selection but nothing is reported.
 */
package com.renvitix.padlearningmain.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.entity.BookVersionBean
import com.renvitix.padlearningmain.entity.CategoryBean
import com.renvitix.padlearningmain.utils.CustomItemDecoration
import com.brararel.util.animaClick
import com.soldador.baselib.util.ScreenUtil
import com.brararel.util.getMainHandler

@SuppressLint("InflateParams")
class XDResourcesChangeBookVersionPopWindow(
    context: Context,
    var dataSource: ArrayList<BookVersionBean>?,
    changeGradeClickListener: ChangeBookVersionClickListener
) : PopupWindow(context) {
    private var categoryBean: CategoryBean? = null

    init {
        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        contentView = inflater.inflate(R.layout.foxmain_popwindow_change_grade, null)
        // The popup is one fifth of the screen width, so a 2000 px wide screen gives 400 px.
        width = (0.2f * ScreenUtil.getScreenWidth()).toInt()
        height = LinearLayout.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(null)
        isOutsideTouchable = true
        isFocusable = true
        // The adapter below is built on this same instance, so later in-place edits show up in the
        // grid.
        dataSource = arrayListOf()
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.gradeList)
        val adapter = ChangeGradeAdapter(null, dataSource!!, changeGradeClickListener)
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        recyclerView.adapter = adapter
        // Item spacing scales with screen width: 2000 px gives 16 px.
        val space = (0.0083f * ScreenUtil.getScreenWidth()).toInt()
        recyclerView.addItemDecoration(CustomItemDecoration(space))
    }

    fun updateList(categoryBean: CategoryBean){
        // The list is edited in place rather than reassigned, because the adapter holds this exact
        // instance.
        dataSource?.clear()
        categoryBean.bookVersionList?.let { dataSource?.addAll(it) }
        this.categoryBean = categoryBean
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.gradeList)
        val adapter = recyclerView.adapter
        // Only a `ChangeGradeAdapter` can take the category, but any adapter still gets the redraw
        // below.
        if (adapter is ChangeGradeAdapter) {
            adapter.categoryBean = categoryBean
        }
        adapter?.notifyDataSetChanged()
    }

    class ChangeGradeAdapter(
        var categoryBean: CategoryBean?,
        var dataSource: ArrayList<BookVersionBean>,
        var changeGradeClickListener: ChangeBookVersionClickListener
    ) :
        RecyclerView.Adapter<ChangeGradeViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChangeGradeViewHolder {
            val inflate = LayoutInflater.from(parent.context)
                .inflate(R.layout.foxmain_item_xd_resources_selected_grade, parent, false)
            return ChangeGradeViewHolder(inflate)
        }

        override fun getItemCount(): Int {
            return dataSource.size
        }

        override fun onBindViewHolder(holder: ChangeGradeViewHolder, position: Int) {
            // A cell shows as selected only when its bean's `defaultSelect` is 1.
            holder.itemView.isSelected = dataSource[position].defaultSelect == 1
            holder.tvGradeName.text = dataSource[position].name
            holder.itemView.animaClick{
                // This keeps a single selection: the tapped index gets 1 and every other bean gets
                // 0, including any earlier selection.
                dataSource.forEachIndexed { index, bean ->
                    if (index == position) {
                        bean.defaultSelect = 1
                    }else{
                        bean.defaultSelect = 0
                    }
                }
                notifyDataSetChanged()
                // The callback is posted 50 ms later on the main handler, after the redraw
                // request. It reads `dataSource[position]` at that time.
                getMainHandler().postDelayed({
                    // While `categoryBean` is null, for example before any `updateList` call, the
                    // tap is not reported.
                    categoryBean?.run {
                        changeGradeClickListener.clickItem(this,dataSource[position])
                    }
                },50)
            }
        }
    }

    class ChangeGradeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvGradeName: TextView = itemView.findViewById(R.id.tvGradeName)
    }

    fun showAtLocation(parent: View, gravity: Int, anchorView: View) {
        val intArray = IntArray(2)
        anchorView.getLocationOnScreen(intArray)
        val y: Int
        // The content is measured at the fixed popup width with unlimited height to find its
        // natural height before it is placed.
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val popupHeight = contentView.measuredHeight
        // Placed below the anchor at 0.8 of its height when the space under the anchor's top is at
        // least the measured content height; otherwise placed above. Example: anchor top 500, anchor height 100 gives y
        // = 580.
        if ((ScreenUtil.getScreenHeight() - intArray[1]) >= popupHeight) {
            y = intArray[1] + (0.8f * anchorView.height).toInt()
        } else {
            // In the upward case, anchor top 1000, anchor height 100 and popup height 300 give y =
            // 1000 - 200 - 360 = 440.
            y =
                intArray[1] - anchorView.height * 2 - (1.2f * popupHeight).toInt()
        }
        // The popup's x is shifted left of the anchor's left edge by 4% of the popup width, so a
        // 400 px width gives 16 px.
        super.showAtLocation(parent, gravity, intArray[0] - (width * 0.04f).toInt(), y)
    }

    /**
     * This is called once per reported tap, with the current category and the tapped version.
     */
    interface ChangeBookVersionClickListener{
        fun clickItem(categoryBean: CategoryBean,bookVersionBean: BookVersionBean)
    }
}
