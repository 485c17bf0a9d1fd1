/*
 * Builds a horizontal row of text tabs from a list of strings and highlights the selected one by
 * color, an optional bold typeface and a bottom bar. Styling comes from XML attributes read once
 * in the constructor, including separate bold flags for the default and selected states.
 * changeData inflates one item per string into tabGroup and tags it with its position. Taps only
 * notify HomeTabItemClickListener, and the highlight moves when setCurrentItem restyles the new
 * and previous items. currentIndex and itemViewList are the shared state that changeData resets.
 */
package com.brararel.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.callerex.gsl.common.utils.hide
import com.callerex.gsl.common.utils.show
import com.brararel.R
import com.brararel.util.strokeWidth

class HomeTabLayout2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Notified with the position of a tapped tab, but never for the tab that is already current.
     */
    private var homeTabItemClickListener: HomeTabItemClickListener? = null

    fun setHomeTabItemClickListener(listener: HomeTabItemClickListener?) {
        homeTabItemClickListener = listener
    }

    /**
     * Item views in itemList order, so a position indexes both lists and equals each view's tag.
     */
    private val itemViewList = ArrayList<ConstraintLayout>()
    private val itemList = ArrayList<String>()

    /**
     * Index of the highlighted item; -1 means no item is highlighted.
     */
    private var currentIndex = -1

    private var defaultColor = Color.parseColor("#66000000")
    /**
     * Fallback colors that the tabDefaultColor and tabSelectColor attributes replace when present.
     */
    private var selectColor = Color.parseColor("#CC000000")

    private var showIndicate = true
    private var showSelectAnim = true
    private var showLeftRightSpace = true


    private var onItemClickListener: OnClickListener? = null
    /**
     * When a flag is true, titles in that state get a bold typeface plus a 0.7 stroke width; when
     * it is false, changeItemState sets the normal typeface.
     */
    private var defaultBold=false
    private var selectBold=false
    /**
     * Item padding in pixels from the attributes; 0 when absent.
     */
    private var horizontalSpace = 0f
    private var vertivalSpace = 0f
    /**
     * Title size in pixels; 0 leaves the item layout's size in place.
     */
    private var textSize = 0f
    private var imgSrc = 0

    private var tabGroup: LinearLayout?=null


    /**
     * Takes effect for items selected after this call, not for the item already highlighted.
     */
    fun setSelectColor(selectColor: Int) {
        this.selectColor=selectColor

    }

init {
            // Every item shares this listener, which reads the position from the view tag and
            // leaves the highlight unchanged; the highlight moves only if setCurrentItem is then
            // called.
            onItemClickListener = OnClickListener {
            val index = it.tag as Int

            if (index == currentIndex) {
            return@OnClickListener
            }

            homeTabItemClickListener?.onClickTabItem(index)

            }
        // Each lookup keeps the field's initial value when the attribute is absent or attrs is
        // null.
        val arr = context.obtainStyledAttributes(attrs, R.styleable.foxmain_xd_tab_layout)
        defaultColor = arr.getColor(R.styleable.foxmain_xd_tab_layout_foxmain_tabDefaultColor, defaultColor)
        selectColor = arr.getColor(R.styleable.foxmain_xd_tab_layout_foxmain_tabSelectColor, selectColor)
        defaultBold = arr.getBoolean(R.styleable.foxmain_xd_tab_layout_foxmain_tabDefaultBold, defaultBold)
        selectBold = arr.getBoolean(R.styleable.foxmain_xd_tab_layout_foxmain_tabSelectBold, selectBold)
        showIndicate = arr.getBoolean(R.styleable.foxmain_xd_tab_layout_foxmain_showIndicate, showIndicate)
        showSelectAnim = arr.getBoolean(R.styleable.foxmain_xd_tab_layout_foxmain_showSelectAnim, showSelectAnim)
        showLeftRightSpace = arr.getBoolean(R.styleable.foxmain_xd_tab_layout_foxmain_showLeftRightSpace, showLeftRightSpace)
        horizontalSpace = arr.getDimension(R.styleable.foxmain_xd_tab_layout_foxmain_horizontalSpace, 0f)
        vertivalSpace = arr.getDimension(R.styleable.foxmain_xd_tab_layout_foxmain_vertivalSpace, 0f)
        textSize = arr.getDimension(R.styleable.foxmain_xd_tab_layout_foxmain_textSize, 0f)
        imgSrc = arr.getResourceId(R.styleable.foxmain_xd_tab_layout_foxmain_indicateSrc, R.mipmap.foxmain_icon_home_tab_bottom_process)


            // All values have been copied out, so the TypedArray is released.
            arr.recycle()

        //添加view
        val view = LayoutInflater.from(context).inflate(R.layout.foxmain_widget_home_tab_group, this, false)
            addView(view)

        tabGroup = view.findViewById(R.id.tabGroup)

        val leftSpaceView = view.findViewById<View>(R.id.leftPadding)
        val rightSpaceView = view.findViewById<View>(R.id.rightPadding)

            // showLeftRightSpace toggles the padding views on both ends of the group.
            if (showLeftRightSpace) {
            leftSpaceView.show()
            rightSpaceView.show()
        } else {
            leftSpaceView.hide()
            rightSpaceView.hide()
        }

    }

    /**
     * 刷新数据
     */
    fun changeData(newList: List<String>) {
        // Resets selection along with the views, so no tab is highlighted until setCurrentItem is
        // called.
        currentIndex = -1
        itemList.clear()
        itemList.addAll(newList)
        itemViewList.clear()
        tabGroup?.removeAllViews()


        itemList.forEachIndexed { index, item ->
            val itemView = getItemLayout(item)
            // The click listener reads this tag back as the item's position.
            itemView.tag = index
            itemViewList.add(itemView)

            tabGroup?.addView(itemView)
        }
    }

    /**
     * 创建按钮的view
     */
    private fun getItemLayout(subjectTabBean: String?): ConstraintLayout {

        val inflater = LayoutInflater.from(getContext())
        val rootView = inflater.inflate(R.layout.foxmain_widget_home_tab_item_view2, tabGroup, false)
        val containerView = rootView as ConstraintLayout

        // Fractional pixels are truncated by toInt, so 8.9px becomes 8px.
        containerView.setPadding(horizontalSpace.toInt(), vertivalSpace.toInt(), horizontalSpace.toInt(), vertivalSpace.toInt())

        val tvTitle = containerView.findViewById<TextView>(R.id.tvTitle)



        // New items start in the default style; only setCurrentItem applies the selected style.
        tvTitle.setTextColor(defaultColor)
        if(defaultBold) {
            tvTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tvTitle.strokeWidth(0.7f)
        }
            // COMPLEX_UNIT_PX is used because textSize was read as pixels by getDimension.
            if (textSize != 0f) {
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }

            containerView.setOnClickListener(onItemClickListener)

            // A null title is shown as the text "null".
            tvTitle.text = subjectTabBean.toString()

            return containerView
        }

        /**
         * index must be a valid position in itemViewList or ArrayList throws. Example: with
         * currentIndex -1, setCurrentItem(0) styles item 0, skips the deselect step and stores 0.
         */
        fun setCurrentItem(index: Int) {
            if (index == currentIndex) {
                return
            }

            val currentView = itemViewList[index]
            changeItemState(currentView, index, true)

            if (currentIndex != -1) {
                val oldView = itemViewList[currentIndex]
                changeItemState(oldView, currentIndex, false)
            }

            this.currentIndex = index
        }

        /**
         * Applies the color and typeface for the chosen state from selectBold or defaultBold, and
         * shows the bottomBar view only when the item is selected and showIndicate is on.
         */
        private fun changeItemState(itemView: ConstraintLayout, index: Int, isShow: Boolean) {

            val titleGroup = itemView.findViewById<ConstraintLayout>(R.id.titleGroup)
            val icon = itemView.findViewById<View>(R.id.bottomBar)
            val name = itemView.findViewById<TextView>(R.id.tvTitle)
            if (isShow) {
        name.setTextColor(selectColor)
        if(selectBold){
            name.typeface= Typeface.defaultFromStyle(Typeface.BOLD)
            name.strokeWidth(0.7f)
        }else{
            name.typeface= Typeface.defaultFromStyle(Typeface.NORMAL)
        }
        icon.visibility = if (showIndicate) VISIBLE else GONE
    } else {
        name.setTextColor(defaultColor)
        if(defaultBold) {
            name.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            name.strokeWidth(0.7f)
        }else{
            name.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
        icon.visibility = GONE

    }
}

/**
 * position is the index of the tapped item in the list last passed to changeData.
 */
interface HomeTabItemClickListener {
    fun onClickTabItem(position: Int)
}

}
