/*
 * Builds a horizontal row of text tabs from a list of strings and styles one of them as selected.
 * The constructor reads styling attributes, inflates a group layout and keeps its tabGroup
 * container. changeData fills that container with one item view per string and tags each view with
 * its position. A tap only reports that position through HomeTabItemClickListener. The highlight
 * moves only when setCurrentItem restyles the new and previous items. currentIndex and
 * itemViewList are shared by these calls and are reset together by changeData.
 */
package com.brararel.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.callerex.gsl.common.utils.hide
import com.callerex.gsl.common.utils.show
import com.brararel.R
import com.brararel.util.loadLocalImage
import com.brararel.util.strokeWidth

class HomeTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Receives the position of a tapped tab, but never for a tap on the tab that is already
     * selected.
     */
    private var homeTabItemClickListener: HomeTabItemClickListener? = null

    fun setHomeTabItemClickListener(listener: HomeTabItemClickListener?) {
        homeTabItemClickListener = listener
    }

    /**
     * Item views in the same order as itemList, so a position indexes both lists and matches each
     * view's tag.
     */
    private val itemViewList = ArrayList<ConstraintLayout>()
    private val itemList = ArrayList<String>()

    /**
     * Position of the highlighted tab, or -1 when none is highlighted, as after construction or
     * changeData.
     */
    private var currentIndex = -1

    /**
     * Fallback colors, overridden by the tabDefaultColor and tabSelectColor attributes when they
     * are set in XML.
     */
    private var defaultColor = Color.parseColor("#66000000")
    private var selectColor = Color.parseColor("#000000")

    private var showIndicate = true
    private var showSelectAnim = true
    private var showLeftRightSpace = true

    private var onItemClickListener: OnClickListener? = null

    /**
     * Item padding in pixels, applied to both sides horizontally and to the top and bottom
     * vertically; 0 when the attribute is absent.
     */
    private var horizontalSpace = 0f
    private var vertivalSpace = 0f
    /**
     * Title size in pixels; 0 keeps the size defined in the item layout.
     */
    private var textSize = 0f
    private var imgSrc = 0

    private var tabGroup: LinearLayout?=null

    /**
     * Only items selected after this call use the new color; an item that is already selected
     * keeps its old color.
     */
    fun setSelectColor(selectColor: Int) {
        this.selectColor=selectColor

    }


    init {
        // One listener is shared by every item and reads the position from the tag set in
        // changeData; it does not move the highlight itself, so setCurrentItem has to be called
        // afterwards.
        onItemClickListener = OnClickListener {
            val index = it.tag as Int

            if (index == currentIndex) {
                return@OnClickListener
            }

            homeTabItemClickListener?.onClickTabItem(index)

        }
        // Each read falls back to the field's initial value when the attribute is missing or attrs
        // is null.
        val arr = context.obtainStyledAttributes(attrs, R.styleable.foxmain_xd_tab_layout)
        defaultColor = arr.getColor(R.styleable.foxmain_xd_tab_layout_foxmain_tabDefaultColor, defaultColor)
        selectColor = arr.getColor(R.styleable.foxmain_xd_tab_layout_foxmain_tabSelectColor, selectColor)
        showIndicate = arr.getBoolean(R.styleable.foxmain_xd_tab_layout_foxmain_showIndicate, showIndicate)
        showSelectAnim = arr.getBoolean(R.styleable.foxmain_xd_tab_layout_foxmain_showSelectAnim, showSelectAnim)
        showLeftRightSpace = arr.getBoolean(R.styleable.foxmain_xd_tab_layout_foxmain_showLeftRightSpace, showLeftRightSpace)
        horizontalSpace = arr.getDimension(R.styleable.foxmain_xd_tab_layout_foxmain_horizontalSpace, 0f)
        vertivalSpace = arr.getDimension(R.styleable.foxmain_xd_tab_layout_foxmain_vertivalSpace, 0f)
        textSize = arr.getDimension(R.styleable.foxmain_xd_tab_layout_foxmain_textSize, 0f)
        imgSrc = arr.getResourceId(R.styleable.foxmain_xd_tab_layout_foxmain_indicateSrc, R.mipmap.foxmain_icon_home_tab_bottom_process)


        // The values are already copied into fields, so the TypedArray can be returned to the pool
        // here.
        arr.recycle()

        //添加view
        val view = LayoutInflater.from(context).inflate(R.layout.foxmain_widget_home_tab_group, this, false)
        addView(view)

        tabGroup = view.findViewById(R.id.tabGroup)

        val leftSpaceView = view.findViewById<View>(R.id.leftPadding)
        val rightSpaceView = view.findViewById<View>(R.id.rightPadding)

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
        // Old indices and views no longer apply, so they are cleared first; no tab is highlighted
        // until setCurrentItem runs.
        currentIndex = -1
        itemList.clear()
        itemList.addAll(newList)
        itemViewList.clear()
        tabGroup?.removeAllViews()


        itemList.forEachIndexed { index, item ->
            val itemView = getItemLayout(item)
            // The click listener casts this tag back to Int to get the position.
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
        val rootView = inflater.inflate(R.layout.foxmain_widget_home_tab_item_view, tabGroup, false)
        val containerView = rootView as ConstraintLayout

        // toInt truncates, so a horizontalSpace of 12.6px becomes 12px of padding.
        containerView.setPadding(horizontalSpace.toInt(), vertivalSpace.toInt(), horizontalSpace.toInt(), vertivalSpace.toInt())

        val tvTitle = containerView.findViewById<TextView>(R.id.tvTitle)
        val coverImg = containerView.findViewById<ImageView>(R.id.coverImg)

        tvTitle.setTextColor(defaultColor)
        tvTitle.strokeWidth(0.7f)
        // textSize is already in pixels, so COMPLEX_UNIT_PX avoids scaling it a second time.
        if (textSize != 0f) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
        // Titles containing 导引 get a separate bottom-bar image; null and all other titles get the
        // usual one.
        if (subjectTabBean?.contains("导引") == true) {
            coverImg.loadLocalImage(R.mipmap.tablayout_bottom_bar_dy_icon)
        } else {
            coverImg.loadLocalImage(R.mipmap.tablayout_bottom_bar_icon)
        }

        containerView.setOnClickListener(onItemClickListener)

        // toString turns a null title into the text "null".
        tvTitle.text = subjectTabBean.toString()

        return containerView
    }

    /**
     * index must lie within itemViewList or ArrayList throws, so call this after changeData. For
     * example, with currentIndex 1, setCurrentItem(3) selects item 3, restores item 1 and stores
     * 3.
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
     * With showSelectAnim on, selection lifts the title group by 5px and sets the title to 28sp,
     * and deselection resets these to 0 and 18sp, regardless of textSize.
     */
    private fun changeItemState(itemView: ConstraintLayout, index: Int, isShow: Boolean) {

        val titleGroup = itemView.findViewById<ConstraintLayout>(R.id.titleGroup)
        val icon = itemView.findViewById<ImageView>(R.id.coverImg)
        val name = itemView.findViewById<TextView>(R.id.tvTitle)
        if (isShow) {
            if (showSelectAnim) {
                titleGroup.translationY = -5f
                name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
            }
            name.setTextColor(selectColor)
            // The indicator image shows only on the selected item, and only when showIndicate is
            // on.
            icon.visibility = if (showIndicate) VISIBLE else GONE
        } else {
            if (showSelectAnim) {
                titleGroup.translationY = 0f
                name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            }
            name.setTextColor(defaultColor)
            icon.visibility = GONE

        }
    }

    /**
     * position is the tapped item's index in the list last passed to changeData.
     */
    interface HomeTabItemClickListener {
        fun onClickTabItem(position: Int)
    }

}
