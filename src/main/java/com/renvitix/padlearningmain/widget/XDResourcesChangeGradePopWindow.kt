/*
 * Shows a grade picker as a popup with a two-column grid, placed just below an anchor view and
 * leaning toward its right edge. The window keeps its own copy of the passed list, and the adapter
 * holds that same copy. So updateList's in-place clear and addAll are what the grid shows after
 * notifyDataSetChanged. Selection lives in each GradeBean's defaultSelect, where 1 means selected
 * and anything else means not. A tap rewrites that field on every item and then reports the tapped
 * bean to the listener.
 */
package com.renvitix.padlearningmain.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.entity.GradeBean
import com.renvitix.padlearningmain.utils.CustomItemDecoration
import com.brararel.util.animaClick
import com.soldador.baselib.util.ScreenUtil
import com.brararel.util.mainHandler

class XDResourcesChangeGradePopWindow(
    context: Context, dataSource: ArrayList<GradeBean>?, changeGradeClickListener: ChangeGradeClickListener,
    ) : PopupWindow(context) {

    /**
     * Replaced in init by a fresh ArrayList that the adapter also reads, so giving this property a
     * new list would leave the grid showing the old one.
     */
    var dataSource : ArrayList<GradeBean>? = null //选择年级的数据源
    var changeGradeClickListener: ChangeGradeClickListener//点击事件回调

    init {
        this.dataSource = dataSource
        this.changeGradeClickListener = changeGradeClickListener

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.foxmain_popwindow_change_grade, null)
        contentView = view
        // 启用触摸事件和焦点设置
        width = (0.2f * ScreenUtil.getScreenWidth()).toInt()
        // The width set on the line above is 20% of screen width, so a 1920 px wide screen gives
        // 384 px, and the height wraps the grid.
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // 设置空背景，可以实现点击外部时关闭弹窗的功能
        setBackgroundDrawable(null)
        // With a null background, these settings let a tap outside the window dismiss it.
        isOutsideTouchable = true
        isFocusable = true

        //数据源
        this.dataSource = ArrayList(dataSource ?: arrayListOf<GradeBean>())

        // The copy made on the line above turns a null source into an empty list, so the `!!`
        // below cannot throw.
        val rv = contentView.findViewById<RecyclerView>(R.id.gradeList)
        val adapter = ChangeGradeAdapter(this.dataSource!!,changeGradeClickListener)
        rv.run {
            layoutManager = GridLayoutManager(context, 2)
            this.adapter = adapter
            // Spacing is 0.83% of screen width, so 1920 px gives 15.936, which truncates to 15 px.
            val itemDecoration = CustomItemDecoration((0.0083F * ScreenUtil.getScreenWidth()).toInt()) // 上下左右间距
            addItemDecoration(itemDecoration)
        }

    }


    /**
     * 更新数据
     */
    fun updateList(newData: ArrayList<GradeBean>) {
        // Mutates the shared list rather than replacing it, then looks the RecyclerView up again
        // to notify its adapter.
        dataSource?.clear()
        dataSource?.addAll(newData)
        contentView.findViewById<RecyclerView>(R.id.gradeList).adapter?.notifyDataSetChanged()
    }



    /**
     * 在锚点View下方显示弹窗
     */
    fun showAtLocation(
        parent: View,
        gravity: Int,
        anchorView: View
    ) {
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)//获取锚点View在屏幕上的坐标
        // Subtracts 90% of the popup width from the anchor's right edge. With the anchor at x 1000
        // and 200 wide and the popup 384 wide, x = 1200 - 345 = 855, so the popup's right edge
        // sits 39 px past the anchor's.
        val x: Int = location[0] + anchorView.getWidth() - (0.9F * this.width).toInt()//使窗口靠锚点View的右侧显示
        // The top of the popup lines up with the anchor's bottom edge, and both values are passed
        // as offsets for the given gravity.
        val y: Int = location[1] + anchorView.getHeight()
        super.showAtLocation(parent, gravity, x, y)
    }

    /**
     * 点击回调接口
     */
    interface ChangeGradeClickListener {
        /**
         * 点击回调
         */
        fun clickItem(gradeBean: GradeBean)
    }


    /**
     * Binds the window's list into grid cells and keeps single selection by rewriting
     * defaultSelect across the whole list on each tap.
     */
    class ChangeGradeAdapter(dataSource: ArrayList<GradeBean>, changeGradeClickListener: ChangeGradeClickListener) :
        RecyclerView.Adapter<ChangeGradeViewHolder>() {

        var dataSource: ArrayList<GradeBean>
        var changeGradeClickListener: ChangeGradeClickListener

        init {
            this.dataSource = dataSource
            this.changeGradeClickListener = changeGradeClickListener
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChangeGradeViewHolder {
            return ChangeGradeViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.foxmain_item_xd_resources_selected_grade, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return dataSource.size
        }

        override fun onBindViewHolder(holder: ChangeGradeViewHolder, position: Int) {
            // Both the cell and its text get the selected flag, so selectors on either view can
            // react to the chosen grade.
            holder.itemView.isSelected = dataSource[position].defaultSelect == 1
            holder.tvGradeName.isSelected = dataSource[position].defaultSelect == 1
            holder.tvGradeName.text = dataSource[position].name

            // Marks only the tapped index as 1 and every other item as 0, then redraws all cells
            // so exactly one shows as selected.
            holder.itemView.animaClick{
                dataSource.forEachIndexed { index, gradeBean ->
                    if (index == position) {
                        gradeBean.defaultSelect = 1
                    } else {
                        gradeBean.defaultSelect = 0
                    }
                }
                notifyDataSetChanged()

                // Reports the tapped bean 50 ms later through the main handler, after the redraw
                // has been requested. The bean is read by the position captured when this cell was
                // bound.
                mainHandler.postDelayed({
                    changeGradeClickListener.clickItem(dataSource[position])
                }, 50)
            }
        }
    }

    class ChangeGradeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvGradeName: TextView = itemView.findViewById(R.id.tvGradeName)
    }

}
