/*
 * A horizontal tab strip that inflates its layout from styled attributes and builds one tab view
 * per string given to changeData. Clicks only notify the HomeTabItemClickListener, and the
 * highlight moves only when setCurrentItem is called. currentIndex is shared by the click handler,
 * changeData and setCurrentItem. The expected order is changeData first, then setCurrentItem with
 * an index in the new range.
 */
package com.brararel.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.callerex.gsl.common.utils.hide
import com.callerex.gsl.common.utils.show
import com.brararel.R
import com.brararel.util.strokeWidth

class HomeTabLayout3 : ConstraintLayout {

    private var itemViewList = ArrayList<ConstraintLayout>()
    private var itemList = ArrayList<String>()
    /**
     * Holds -1 when no tab is highlighted, both at start and after each changeData call.
     */
    private var currentIndex = -1
    private var homeTabItemClickListener: HomeTabItemClickListener? = null
    private var defaultColor = Color.parseColor("#66000000")
    private var selectColor = Color.parseColor("#CC000000")
    private var showIndicate = true
    private var showSelectAnim = true
    private var showLeftRightSpace = true
    private var tabGroup: LinearLayout? = null
    /**
     * The tag read here is the Int position set in changeData. A click on the already highlighted
     * tab is ignored. Other clicks only report the position and do not restyle anything.
     */
    private var onItemClickListener: OnClickListener = OnClickListener { view ->
        val index = view.tag as Int
        if (index == currentIndex) {
            return@OnClickListener
        }
        homeTabItemClickListener?.onClickTabItem(index)

    }
    private var defaultBold = false
    private var selectBold = false
    private var horizontalSpace = 0f
    private var vertivalSpace = 0f
    private var textSize = 0f
    @DrawableRes
    private var imgSrc = 0
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        // Each attribute falls back to the field's initializer when it is absent. The spacing and
        // text size default to 0, and getDimension returns them already converted to pixels.
        val obtainStyledAttributes =
            context.obtainStyledAttributes(attrs, R.styleable.foxmain_xd_tab_layout)
        this.defaultColor = obtainStyledAttributes.getColor(
            R.styleable.foxmain_xd_tab_layout_foxmain_tabDefaultColor,
            this.defaultColor
        )
        this.selectColor = obtainStyledAttributes.getColor(
            R.styleable.foxmain_xd_tab_layout_foxmain_tabSelectColor,
            this.selectColor
        )
        this.defaultBold =
            obtainStyledAttributes.getBoolean(
                R.styleable.foxmain_xd_tab_layout_foxmain_tabDefaultBold,
                this.defaultBold
            )
        this.selectBold =
            obtainStyledAttributes.getBoolean(
                R.styleable.foxmain_xd_tab_layout_foxmain_tabSelectBold,
                this.selectBold
            )
        this.showIndicate =
            obtainStyledAttributes.getBoolean(
                R.styleable.foxmain_xd_tab_layout_foxmain_showIndicate,
                this.showIndicate
            )
        this.showSelectAnim =
            obtainStyledAttributes.getBoolean(
                R.styleable.foxmain_xd_tab_layout_foxmain_showSelectAnim,
                this.showSelectAnim
            )
        this.showLeftRightSpace =
            obtainStyledAttributes.getBoolean(
                R.styleable.foxmain_xd_tab_layout_foxmain_showLeftRightSpace,
                this.showLeftRightSpace
            )

        this.horizontalSpace = obtainStyledAttributes.getDimension(
            R.styleable.foxmain_xd_tab_layout_foxmain_horizontalSpace,
            0f
        )
        this.vertivalSpace = obtainStyledAttributes.getDimension(
            R.styleable.foxmain_xd_tab_layout_foxmain_vertivalSpace,
            0f
        )
        this.textSize = obtainStyledAttributes.getDimension(
            R.styleable.foxmain_xd_tab_layout_foxmain_textSize,
            0f
        )
        this.imgSrc = obtainStyledAttributes.getResourceId(
            R.styleable.foxmain_xd_tab_layout_foxmain_indicateSrc,
            R.mipmap.foxmain_icon_home_tab_bottom_process
        )

        // The TypedArray must be recycled after the last read, and no attribute is read past this
        // point.
        obtainStyledAttributes.recycle()
        // Inflated without attaching, then added, so the root's layout params are generated for
        // this ConstraintLayout.
        val tabView = LayoutInflater.from(context).inflate(R.layout.foxmain_widget_home_tab_group, this, false)
        addView(tabView)
        tabGroup = tabView.findViewById<LinearLayout>(R.id.tabGroup)
        val leftPadding = tabView.findViewById<View>(R.id.leftPadding)
        val rightPadding = tabView.findViewById<View>(R.id.rightPadding)
        // This is applied once at construction, so showLeftRightSpace cannot be changed later from
        // code.
        if (showLeftRightSpace) {
            leftPadding.show()
            rightPadding.show()
        } else {
            leftPadding.hide()
            rightPadding.hide()
        }
    }

    /**
     * 获取ItemView列表
     */
    fun getItemViewList(): ArrayList<ConstraintLayout> {
        return this.itemViewList
    }
    /**
     * 设置ItemView列表
     */
    fun setItemViewList(itemViewList: ArrayList<ConstraintLayout>) {
        // Replaces the list reference itself, so a later changeData clears and refills the list
        // passed in here.
        this.itemViewList = itemViewList
    }
    /**
     * 获取Item数据列表
     */
    fun getItemList(): ArrayList<String> {
        return this.itemList
    }

    /**
     * 设置数据列表
     */
    fun setItemList(itemList: ArrayList<String>) {
        // changeData mutates this same instance in place, so the caller's list is overwritten on
        // the next data change.
        this.itemList = itemList
    }

    /**
     * 获取Item监听器
     */
    fun getHomeTabItemClickListener(): HomeTabItemClickListener? {
        return homeTabItemClickListener
    }

    /**
     * 设置item监听器
     */
    fun setHomeTabItemClickListener(homeTabItemClickListener: HomeTabItemClickListener?) {
        this.homeTabItemClickListener = homeTabItemClickListener
    }

    /**
     * 更换全部数据源
     */
    fun changeData(newList: ArrayList<String>) {
        // The old selection points into views that are about to be removed, so it is dropped. No
        // tab is highlighted until setCurrentItem runs.
        currentIndex = -1
        // The copy is taken before clear(). If a caller passes the list returned by getItemList,
        // clearing first would empty the source and produce zero tabs.
        val items = ArrayList(newList)
        itemList.clear()
        itemList.addAll(items)
        itemViewList.clear()
        tabGroup?.removeAllViews()
        for (index in this.itemList.indices) {
            val item = getItemLayout(itemList[index])
            item.tag = index
            itemViewList.add(item)
            tabGroup?.addView(item)
        }
    }

    /**
     * 获取Item控件
     */
    private fun getItemLayout(itemObj: String): ConstraintLayout {
        val item = LayoutInflater.from(context)
            .inflate(R.layout.foxmain_widget_home_tab_item_view3, tabGroup, false) as ConstraintLayout
        // The float pixel spacing is truncated to Int, so 12.8px of space becomes 12px of padding
        // on each side.
        item.setPadding(horizontalSpace.toInt(), vertivalSpace.toInt(), horizontalSpace.toInt(), vertivalSpace.toInt())
        val titleTv = item.findViewById<TextView>(R.id.tvTitle)
        titleTv.setTextColor(defaultColor)
        if (defaultBold) {
            titleTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            titleTv.strokeWidth(0.7f)
        }
        // A size of 0 means no textSize attribute was set, so the layout's own size is kept.
        // Otherwise the value is applied in raw pixels to match getDimension.
        if (textSize != 0f) {
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
        item.setOnClickListener(onItemClickListener)
        titleTv.text = itemObj
        return item
    }

    /**
     * index must be a valid position in itemViewList, or the lookup throws. For example, moving
     * from 0 to 2 styles tab 2 as selected, then restores tab 0 to the default style.
     */
    fun setCurrentItem(index: Int) {
        if(index == currentIndex){
            return
        }
        val currentItemView = itemViewList[index]
        changeItemState(currentItemView, index, true)
        if (currentIndex != -1) {
            val oldItemView = itemViewList[currentIndex]
            changeItemState(oldItemView, currentIndex, false)
        }
        currentIndex = index
    }

    /**
     * 设置Item状态
     */
    private fun changeItemState(itemView: ConstraintLayout, index: Int, show: Boolean) {
        // Both views are looked up by id in the item layout, so each item inflated in
        // getItemLayout must contain coverImg and tvTitle.
        val coverImg = itemView.findViewById<ImageView>(R.id.coverImg)
        val titleTv = itemView.findViewById<TextView>(R.id.tvTitle)
        if (show) {
            titleTv.setTextColor(selectColor)
            if (selectBold) {
                titleTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                titleTv.strokeWidth(0.7f)
            } else {
                titleTv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
            // INVISIBLE rather than GONE keeps the indicator's space, so tab heights stay the same
            // when the selection moves.
            coverImg.visibility = if (showIndicate) View.VISIBLE else View.INVISIBLE
        } else {
            titleTv.setTextColor(defaultColor)
            coverImg.visibility = View.INVISIBLE
            if (defaultBold) {
                titleTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                titleTv.strokeWidth(0.7f)
            } else {
                titleTv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        }
    }

    /**
     * item点击监听器
     */
    interface HomeTabItemClickListener {
        /**
         * Receives the tapped tab's position in the order of the list passed to changeData.
         */
        fun onClickTabItem(position: Int)
    }


}
