/*
 * Feeds a RecyclerView of subject sections, where each section is a title row (type 0), any number
 * of book rows (type 1) and a bottom row (type 2), all read from dataSources by itemType.
 * onCreateViewHolder picks the holder for the type, and onBindViewHolder sends each position to
 * setTitleGroup, setContentView or setBottomGroup. A book-row holder inflates its four book cells
 * in coroutines off the main thread and adds them to the row on the main thread. Any bind that
 * arrives before a cell exists waits as a pending block and runs once the cell is added. Clicks
 * are passed on through the nested listener interfaces.
 */
package com.renvitix.padlearningmain.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.entity.CategoryBean
import com.renvitix.padlearningmain.entity.ResourcesSubjectItemBean
import com.renvitix.padlearningmain.entity.XDResourcesItemInfoBookBean
import com.soldador.baselib.util.LogUtil
import com.soldador.baselib.util.ScreenUtil
import com.soldador.baselib.util.ext.click
import com.brararel.util.animaClick
import com.brararel.util.loadLocalImageRes
import com.brararel.util.loadNetImage2
import com.brararel.util.radiusSizeWith32
import com.brararel.util.setRound
import com.brararel.util.strokeWidth
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every bind and click handler reads dataSources by position. setTitleGroup writes selectedBookId
 * and the more-class click writes moreData back into the same items, so those changes persist
 * across rebinds.
 */
class XDResourcesSubjectAdapter (var dataSources: ArrayList<ResourcesSubjectItemBean>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set in onAttachedToRecyclerView to the RecyclerView this adapter is attached to.
     */
    var mRecyclerView : RecyclerView? = null

    var isInitCacheOver = false

    /**
     * onCreateViewHolder polls queue N for view type N (0, 1, 2) and inflates or builds a new view
     * only when that queue is empty. ConcurrentLinkedQueue lets other threads offer views without
     * extra locking.
     */
    var cacheViews0 = ConcurrentLinkedQueue<View>()
    var cacheViews1 = ConcurrentLinkedQueue<View>()
    var cacheViews2 = ConcurrentLinkedQueue<View>()

    var inflater: LayoutInflater?= null
    var clickMoreClass :MoreClassClickListener? = null
    var schemeClickListener : SchemeClickListener? = null
    var collectClickListener : CollectClickListener? = null
    var selectedBookVersion : SelectedBookVersionClickListener? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    /**
     * The returned itemType is the key for both onCreateViewHolder and onBindViewHolder, so the
     * two must agree on the same 0/1/2 mapping.
     */
    override fun getItemViewType(position: Int): Int {
        return dataSources[position].itemType
    }

    /**
     * Each case first tries its cache queue and falls back to inflating with parent and
     * attachToRoot false, so the parent's layout params apply but the view is not added yet;
     * RecyclerView adds it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        LogUtil.e("列表","资源页-执行创建-："  + viewType)
        if (inflater == null){
            inflater = LayoutInflater.from(parent.context)
        }

        return when (viewType) {
            0 -> {
                val cacheView = cacheViews0.poll()
                val itemView : View = if (cacheView != null){
                    LogUtil.e("资源","从缓存中取出数据0："  + cacheViews0.size)
                    cacheView
                }else{
                    val contentItemView = LayoutInflater.from(parent.context).inflate(R.layout.foxmain_item_resources_subject_title, parent, false)
                    contentItemView
                }
                    XDResourcesSubjectTitleViewHolder(itemView)
            }

            1 -> {
                val cacheView = cacheViews1.poll()
                val itemView : View = if (cacheView != null){
                    LogUtil.e("资源","从缓存中取出数据1："  + cacheViews1.size)
                    cacheView
                }else{
                    // Book rows are built in code rather than inflated: an empty ConstraintLayout
                    // whose children (placeholder, padding, four book cells) are added by
                    // XDResourcesSubjectDataViewHolder.
                    val contentItemView = ConstraintLayout(parent.context).apply {
                        layoutParams = ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT
                        )
                        // XDResourcesSubjectDataViewHolder looks up R.id.itemRoot with
                        // findViewById, which also matches the view itself, so this id makes the
                        // root its own itemRoot.
                        id = R.id.itemRoot
                        setBackgroundColor(Color.parseColor("#99FFFFFF"))
                    }
                    contentItemView
                }
                XDResourcesSubjectDataViewHolder(itemView)
            }

            2 -> {
                val cacheView = cacheViews2.poll()
                val itemView : View = if (cacheView != null){
                    LogUtil.e("资源","从缓存中取出数据2："  + cacheViews2.size)
                    cacheView
                }else{
                    val contentItemView = LayoutInflater.from(parent.context).inflate(R.layout.foxmain_item_resources_subject_bottom, parent, false)
                    contentItemView
                }
                XDResourcesSubjectBottomViewHolder(itemView)
            }

            else -> {
                // Any other type gets the data layout in a book-row holder; onBindViewHolder has
                // no case for such types, so those rows are never bound.
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.foxmain_item_resources_subject_data, parent, false)
                XDResourcesSubjectDataViewHolder(itemView)
            }
        }
    }

    override fun getItemCount(): Int {
        return dataSources.size
    }

    /**
     * The casts depend on onCreateViewHolder having built the matching holder for the same
     * itemType; a mismatch throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(dataSources[position].itemType){
            0 -> setTitleGroup(holder as XDResourcesSubjectTitleViewHolder,position)
            1 -> setContentView(holder as XDResourcesSubjectDataViewHolder,position)
            2 -> setBottomGroup(holder as XDResourcesSubjectBottomViewHolder,position)
        }
    }

    /**
     * Each row holds up to four books in secondList.infoList. First all four groups are hidden;
     * groups not inflated yet are still null and are skipped by the safe calls. For a list of two
     * books, only the left and left-center groups are bound and shown, and the two right groups
     * stay invisible.
     */
    private fun setContentView(holder: XDResourcesSubjectDataViewHolder, position: Int) {
        val rowInfo = dataSources[position].secondList

        // 先隐藏所有组
        sequenceOf(
            holder.leftBookGroup,
            holder.leftCenterBookGroup,
            holder.rightCenterBookGroup,
            holder.rightBookGroup
        ).forEach { it?.visibility = View.INVISIBLE }

        // 绑定数据并设置可见性（补位的空书不显示，只占位）
        rowInfo?.infoList?.forEachIndexed { index, bean ->
            when(index) {
                // The block may run later, after the cell finishes inflating, so bean is captured
                // now but holder.adapterPosition is read only when the block runs. If the holder
                // has been detached by then, it is -1 and setupContentData returns early.
                0 -> holder.setupLeftBookGroup {
                    holder.leftBookGroup?.visibility = if (bean.isEmpty) View.INVISIBLE else View.VISIBLE
                    setupContentData(holder.leftBookViewList, holder.leftBookGroup, bean, holder.adapterPosition)
                }
                1 -> holder.setupLeftCenterBookGroup {
                    holder.leftCenterBookGroup?.visibility = if (bean.isEmpty) View.INVISIBLE else View.VISIBLE
                    setupContentData(holder.leftCenterBookViewList, holder.leftCenterBookGroup, bean, holder.adapterPosition)
                }
                2 -> holder.setupRightCenterBookGroup {
                    holder.rightCenterBookGroup?.visibility = if (bean.isEmpty) View.INVISIBLE else View.VISIBLE
                    setupContentData(holder.rightCenterBookViewList, holder.rightCenterBookGroup, bean, holder.adapterPosition)
                }
                else -> holder.setupRightBookGroup {
                    // Indices 3 and above all bind here, so in a list longer than four the last
                    // entry wins the right slot.
                    holder.rightBookGroup?.visibility = if (bean.isEmpty) View.INVISIBLE else View.VISIBLE
                    setupContentData(holder.rightBookViewList, holder.rightBookGroup, bean, holder.adapterPosition)
                }
            }
        }

        // 处理底部间距
        if (dataSources[position].lastRow == true) {
            // A row flagged lastRow drops the spacer under its placeholder, so the row ends flush
            // against the bottom item.
            holder.centerBottomPadding?.visibility = View.GONE
        } else {
            holder.centerBottomPadding?.visibility = View.VISIBLE
        }
    }

    /**
     * Fills one book cell from the view map built by initItemGroup. The map must hold tvBookName,
     * teacherNames, ivBook, termTvName and ivCollect, or the casts throw. The subtitle reads like
     * "teacher | 共12讲", with an empty teacher when teacherName is null. position is the adapter
     * position passed to the collect listener.
     */
    @SuppressLint("SetTextI18n")
    internal fun setupContentData(
        contentView: HashMap<Int, View>,
        bookItemView: View?,
        data: XDResourcesItemInfoBookBean,
        position: Int
    ){
        // 无效位置不绑定
        if (position == -1) return

        (contentView[R.id.tvBookName] as TextView).setTextSize(TypedValue.COMPLEX_UNIT_SP,16f)
        (contentView[R.id.teacherNames] as TextView).setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)


        (contentView[R.id.tvBookName] as TextView).text = data.courseName
        (contentView[R.id.teacherNames] as TextView).text = "${data.teacherName ?: ""} | 共${data.totalLessonNum}讲"


        (contentView[R.id.ivBook] as ImageView).run {
            // 地址未变时不重复加载封面
            if (this.getTag(R.id.xdResourcesBookIv) != null) {
                // The cover URL is kept as a view tag, so a rebind with the same URL skips
                // loadNetImage2. When coverImg is null, the tag stays null and every bind takes
                // the else branch and loads again.
                if (this.getTag(R.id.xdResourcesBookIv) != data.coverImg) {
                    this.setTag(R.id.xdResourcesBookIv, data.coverImg)
                    loadNetImage2(data.coverImg , R.mipmap.foxmain_camera_placeholder_icon)
                }
            } else {
                this.setTag(R.id.xdResourcesBookIv, data.coverImg)
                loadNetImage2(data.coverImg , R.mipmap.foxmain_camera_placeholder_icon)
            }
        }

        (contentView[R.id.termTvName] as TextView).text = data.periodName ?: ""
        // The click handler is set again on every bind, so it always opens the course of the bean
        // bound most recently.
        if (bookItemView != null) {
            bookItemView.animaClick{
                LogUtil.e("资源", "点击书籍：" + data.courseName)
                OpenCourseLectureListAction(data)()
            }
        }


        (contentView[R.id.ivCollect] as ImageView).run {
            // 收藏状态未变时不重复设置图标
            if (data.favorite != null && data.favorite == 1) {
                // The tag stores 1 or 0 for the icon last shown. Only favorite == 1 counts as
                // collected; null or any other value shows the uncollected icon. The icon is
                // reloaded only when the state flips or no tag exists yet.
                if (this.getTag(R.id.xdResourcesCollectIv) != null){
                    if (this.getTag(R.id.xdResourcesCollectIv) != 1){
                        this.setTag(R.id.xdResourcesCollectIv, 1)
                        loadLocalImageRes(R.mipmap.foxmain_collect_success_icon2)
                    }
                }else{
                    this.setTag(R.id.xdResourcesCollectIv, 1)
                    loadLocalImageRes(R.mipmap.foxmain_collect_success_icon2)
                }

            } else {
                if (this.getTag(R.id.xdResourcesCollectIv) != null){
                    if (this.getTag(R.id.xdResourcesCollectIv) != 0){
                        this.setTag(R.id.xdResourcesCollectIv, 0)
                        loadLocalImageRes(R.mipmap.foxmain_collect_unsuccess_icon2)
                    }
                }else{
                    this.setTag(R.id.xdResourcesCollectIv, 0)
                    loadLocalImageRes(R.mipmap.foxmain_collect_unsuccess_icon2)
                }
            }


            // Reassigned on every bind so the listener gets the current position and bean; the
            // listener has to update the bean and refresh the item itself.
            this.click {
                collectClickListener?.clickCollectClick(position, data)
            }
        }
    }

    /**
     * Binds a section header. The title is set only when the text differs, compared with
     * TextUtils.equals so null and an empty string are handled. The book-version chip shows
     * whenever categoryBean.bookVersionList is non-empty.
     */
    private fun setTitleGroup(holder: XDResourcesSubjectTitleViewHolder, position: Int) {
        holder.topGroup.visibility = View.VISIBLE
        val topTitle = holder.topTvTitleView.text
        if (!TextUtils.equals( topTitle, dataSources[position].categoryBean?.name)){
            holder.topTvTitleView.text = dataSources[position].categoryBean?.name ?: ""
        }

        // Only the very first item of the list gets the top spacer.
        if (position == 0){
            holder.topPadding.visibility = View.VISIBLE
        }else{
            holder.topPadding.visibility = View.GONE
        }



        val bookVersionList = dataSources[position].categoryBean?.bookVersionList
        if (!bookVersionList.isNullOrEmpty()) {
            // The first version with defaultSelect == 1 is taken. If none matches, the chip stays
            // visible with an empty name and selectedBookId is not changed.
            val bv = bookVersionList.find { it.defaultSelect == 1 }
            val name = bv?.name ?: ""

            if (bv != null) {
                // Writes into the data item, so the chosen version id is kept on the bean and not
                // just shown on screen.
                dataSources[position].selectedBookId = bv.id
            }

            if (!TextUtils.equals(name, holder.tvBookVersionName.text)) {
                holder.tvBookVersionName.text = name
            }
            holder.bookVersionGroup.visibility = View.VISIBLE
        } else {
            holder.bookVersionGroup.visibility = View.GONE
        }

        holder.bookVersionGroup.run {
            // The lambda captures position and bookVersionList from this bind. The popup is
            // requested only when there are versions, with the chip as the anchor view.
            animaClick{
                if (!bookVersionList.isNullOrEmpty()) {
                    dataSources[position].categoryBean?.let {
                        selectedBookVersion?.showSelectedPopWindow(holder.bookVersionGroup, it)
                    }
                }
            }
        }
    }

    /**
     * Shows either the load-more group or the no-more group, depending on moreData; null counts as
     * false.
     */
    private fun setBottomGroup(holder: XDResourcesSubjectBottomViewHolder, position: Int) {
        if (dataSources[position].moreData == true) {
            holder.bottomMoreGroup.visibility = View.VISIBLE
            holder.bottomNotMoreGroup.visibility = View.GONE
            holder.tvNotMore.visibility = View.GONE
            holder.notMorePadding.visibility = View.GONE
        } else {
            holder.bottomMoreGroup.visibility = View.GONE
            holder.bottomNotMoreGroup.visibility = View.VISIBLE
            // The "no more" text and its padding appear only on the last item of the whole list. A
            // bottom row of an inner section shows its no-more group without them.
            if (position == itemCount - 1) {
                holder.tvNotMore.visibility = View.VISIBLE
                holder.notMorePadding.visibility = View.VISIBLE
            } else {
                holder.tvNotMore.visibility = View.GONE
                holder.notMorePadding.visibility = View.GONE
            }
        }

        holder.tvMoreClass.animaClick {
            // moreData is cleared before the callback runs, so when this item is rebound it
            // switches to the no-more layout even if the listener does not change it.
            dataSources[position].moreData = false
            dataSources[position].categoryBean?.let { clickMoreClass?.clickLoadMore(it) }
        }
    }

    /**
     *  相关接口
     */
    interface MoreClassClickListener{
        /**
         * Called with the section's category when its "more" button is tapped.
         */
        fun clickLoadMore(categoryBean: CategoryBean)
    }

    interface SchemeClickListener{
        fun clickSchemeClick(categoryBean: CategoryBean)
    }

    interface SelectedBookVersionClickListener{
        /**
         * Called with the chip view as anchor and the section's category when the book-version
         * chip is tapped.
         */
        fun showSelectedPopWindow(selectBookView: View, categoryBean: CategoryBean?)
    }

    interface CollectClickListener{
        /**
         * Called with the adapter position and book bean when the collect icon of a book cell is
         * tapped.
         */
        fun clickCollectClick(position: Int,bookBean: XDResourcesItemInfoBookBean)
    }

    /**
     * Holds the section footer. Both background views share one drawable with rounded bottom
     * corners.
     */
    class XDResourcesSubjectBottomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // 底部圆角背景
        private val bottomBackDraw: GradientDrawable = GradientDrawable().apply {
            setColor(Color.parseColor("#99FFFFFF"))
            // GradientDrawable reads the eight radii as x/y pairs for top-left, top-right,
            // bottom-right and bottom-left, so the first four zeros keep the top corners square
            // and only the bottom ones are rounded.
            setCornerRadii(
                floatArrayOf(
                    0f, 0f, 0f, 0f,
                    radiusSizeWith32, radiusSizeWith32, radiusSizeWith32, radiusSizeWith32
                )
            )
        }
        val bottomMoreGroup: ConstraintLayout = itemView.findViewById(R.id.bottomMoreGroup)
        val bottomNotMoreGroup: ConstraintLayout = itemView.findViewById(R.id.bottomNotMoreGroup)
        val tvNotMore: TextView = itemView.findViewById(R.id.tvNotMore)
        val notMorePadding: View = itemView.findViewById(R.id.notMorePadding)
        val bottomBgView: View = itemView.findViewById(R.id.bgView)
        val bottomBgView2: View = itemView.findViewById(R.id.bgView2)
        val tvMoreClass: View = itemView.findViewById(R.id.tvMoreClass)

        init {
            bottomBgView.background = bottomBackDraw
            bottomBgView2.background = bottomBackDraw
        }
    }

    /**
     * 每行四本书，书籍子布局在后台加载，完成后按比例摆放到 itemRoot 中
     */
    class XDResourcesSubjectDataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * For each of the four slots, the group stays null until its inflation finishes.
         * IsInflater marks that inflation has started, IsInflaterOver that the group has been
         * added to itemRoot, and PendingBind holds the latest block waiting for it.
         */
        var leftBookGroup: ConstraintLayout? = null
        var leftBookIsInflater = false
        var leftBookIsInflaterOver = false
        private var leftBookPendingBind: (() -> Unit)? = null
        var leftCenterBookGroup: ConstraintLayout? = null
        var leftCenterBookIsInflater = false
        var leftCenterBookIsInflaterOver = false
        private var leftCenterBookPendingBind: (() -> Unit)? = null
        var rightBookGroup: ConstraintLayout? = null
        var rightBookIsInflater = false
        var rightBookIsInflaterOver = false
        private var rightBookPendingBind: (() -> Unit)? = null
        var rightCenterBookGroup: ConstraintLayout? = null
        var rightCenterBookIsInflater = false
        var rightCenterBookIsInflaterOver = false
        private var rightCenterBookPendingBind: (() -> Unit)? = null
        /**
         * All four cells share the same constraints and differ only in horizontal bias. Each is
         * 22% of the row wide, with height = width × 208 / 398.
         */
        val leftBookGroupLayoutParams = ConstraintLayout.LayoutParams(0, 0)
        val leftCenterBookGroupLayoutParams = ConstraintLayout.LayoutParams(0, 0)
        val rightCenterBookGroupLayoutParams = ConstraintLayout.LayoutParams(0, 0)
        val rightBookGroupLayoutParams = ConstraintLayout.LayoutParams(0, 0)
        var leftBookViewList = HashMap<Int, View>()
        var leftCenterBookViewList = HashMap<Int, View>()
        var rightCenterBookViewList = HashMap<Int, View>()
        var rightBookViewList = HashMap<Int, View>()
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        val itemRoot: ConstraintLayout = itemView.findViewById(R.id.itemRoot)
        val layoutInflater: LayoutInflater = LayoutInflater.from(itemView.context)
        var centerBottomPadding: View?

        init {
            leftBookGroupLayoutParams.apply {
                topToTop = itemView.id
                startToStart = itemView.id
                endToEnd = itemView.id
                dimensionRatio = "398:208"
                matchConstraintPercentWidth = 0.22f
                // With start and end constrained to the parent, the bias spreads the free space.
                // On a 1000 px row, a cell is 220 px and the free space is 780 px, so the starts
                // fall at about 19.5, 268.8, 511.1 and 753.4 px for the four biases.
                horizontalBias = 0.025f
            }
            leftCenterBookGroupLayoutParams.apply {
                topToTop = itemView.id
                startToStart = itemView.id
                endToEnd = itemView.id
                dimensionRatio = "398:208"
                matchConstraintPercentWidth = 0.22f
                horizontalBias = 0.34468f
            }
            rightCenterBookGroupLayoutParams.apply {
                topToTop = itemView.id
                startToStart = itemView.id
                endToEnd = itemView.id
                dimensionRatio = "398:208"
                matchConstraintPercentWidth = 0.22f
                horizontalBias = 0.6553f
            }
            rightBookGroupLayoutParams.apply {
                topToTop = itemView.id
                startToStart = itemView.id
                endToEnd = itemView.id
                dimensionRatio = "398:208"
                matchConstraintPercentWidth = 0.22f
                horizontalBias = 0.9659f
            }

            // 占位视图撑起一行的高度
            val emptyView = View(itemView.context)
            // The placeholder is as wide as the row with ratio 1808:208. On a 1000 px row that is
            // about 115 px high, the same as a 220 px cell at 398:208, so the row keeps its height
            // even before any cell is added.
            val emptyViewParams = ConstraintLayout.LayoutParams(0, 0).apply {
                topToTop = itemView.id
                startToStart = itemView.id
                endToEnd = itemView.id
                dimensionRatio = "1808:208"
            }
            emptyView.id = R.id.xdResourcesItemContentInfoEmptyView
            itemRoot.addView(emptyView, emptyViewParams)

            // Spacer placed under the placeholder with ratio 1808:40, about 22 px on a 1000 px
            // row. setContentView hides it with GONE on a section's last row.
            centerBottomPadding = View(itemView.context)
            val paddingParams = ConstraintLayout.LayoutParams(0, 0).apply {
                topToBottom = emptyView.id
                startToStart = itemView.id
                endToEnd = itemView.id
                dimensionRatio = "1808:40"
            }
            itemRoot.addView(centerBottomPadding, paddingParams)
        }

        /**
         * Only the first call inflates. A call made while that inflation is still pending replaces
         * the block to run, and only the latest block runs once the group is added. After that,
         * every later call runs its block at once.
         */
        fun setupLeftBookGroup(bindBlock: () -> Unit) {
            if (leftBookIsInflaterOver) {
                bindBlock()
            } else {
                leftBookPendingBind = bindBlock
                if (leftBookIsInflater) return
                leftBookIsInflater = true
                // GlobalScope's default dispatcher runs the inflation off the main thread. Only
                // addView, the flag and the pending block run on Dispatchers.Main, so the block
                // sees a group already attached to itemRoot.
                GlobalScope.launch {
                    leftBookGroup = async {
                        val group = layoutInflater.inflate(R.layout.foxmain_item_resources_subject_data_child, itemRoot, false) as ConstraintLayout
                        initItemGroup(group, leftBookViewList)
                        group
                    }.await()
                    leftBookGroup?.id = R.id.xdResourcesItemContentInfoLeftGroup
                    withContext(Dispatchers.Main) {
                        itemRoot.addView(leftBookGroup, leftBookGroupLayoutParams)
                        leftBookIsInflaterOver = true
                        leftBookPendingBind?.invoke()
                        leftBookPendingBind = null
                    }
                }
            }
        }

        /**
         * Works like setupLeftBookGroup, but inflates on Dispatchers.Default given explicitly.
         */
        fun setupLeftCenterBookGroup(bindBlock: () -> Unit) {
            if (leftCenterBookIsInflaterOver) {
                bindBlock()
            } else {
                leftCenterBookPendingBind = bindBlock
                if (leftCenterBookIsInflater) return
                leftCenterBookIsInflater = true
                GlobalScope.launch {
                    leftCenterBookGroup = async(Dispatchers.Default) {
                        val group = layoutInflater.inflate(R.layout.foxmain_item_resources_subject_data_child, itemRoot, false) as ConstraintLayout
                        initItemGroup(group, leftCenterBookViewList)
                        group
                    }.await()
                    withContext(Dispatchers.Main) {
                        itemRoot.addView(leftCenterBookGroup, leftCenterBookGroupLayoutParams)
                        leftCenterBookIsInflaterOver = true
                        leftCenterBookPendingBind?.invoke()
                        leftCenterBookPendingBind = null
                    }
                }
            }
        }

        /**
         * Works like setupLeftBookGroup for the third slot.
         */
        fun setupRightCenterBookGroup(bindBlock: () -> Unit) {
            if (rightCenterBookIsInflaterOver) {
                bindBlock()
            } else {
                rightCenterBookPendingBind = bindBlock
                if (rightCenterBookIsInflater) return
                rightCenterBookIsInflater = true
                GlobalScope.launch {
                    rightCenterBookGroup = async(Dispatchers.Default) {
                        val group = layoutInflater.inflate(R.layout.foxmain_item_resources_subject_data_child, itemRoot, false) as ConstraintLayout
                        initItemGroup(group, rightCenterBookViewList)
                        group
                    }.await()
                    withContext(Dispatchers.Main) {
                        itemRoot.addView(rightCenterBookGroup, rightCenterBookGroupLayoutParams)
                        rightCenterBookIsInflaterOver = true
                        rightCenterBookPendingBind?.invoke()
                        rightCenterBookPendingBind = null
                    }
                }
            }
        }

        /**
         * Works like setupLeftBookGroup for the fourth slot.
         */
        fun setupRightBookGroup(bindBlock: () -> Unit) {
            if (rightBookIsInflaterOver) {
                bindBlock()
            } else {
                rightBookPendingBind = bindBlock
                if (rightBookIsInflater) return
                rightBookIsInflater = true
                GlobalScope.launch {
                    rightBookGroup = async(Dispatchers.Default) {
                        val group = layoutInflater.inflate(R.layout.foxmain_item_resources_subject_data_child, itemRoot, false) as ConstraintLayout
                        initItemGroup(group, rightBookViewList)
                        group
                    }.await()
                    withContext(Dispatchers.Main) {
                        itemRoot.addView(rightBookGroup, rightBookGroupLayoutParams)
                        rightBookIsInflaterOver = true
                        rightBookPendingBind?.invoke()
                        rightBookPendingBind = null
                    }
                }
            }
        }

        /**
         * Puts each known child of an inflated cell into dataMap under its own id, so binds avoid
         * repeated findViewById calls. Missing children are left out, but tvBookName, teacherNames
         * and ivBookGroup must exist or the casts below throw. The round value is 1% of screen
         * width, for example 19.2 on a 1920 px screen.
         */
        internal fun initItemGroup(itemGroup: View, dataMap: HashMap<Int, View>) {
            itemGroup.findViewById<View>(R.id.tvBookName)?.let { dataMap[R.id.tvBookName] = it }
            itemGroup.findViewById<View>(R.id.termTvName)?.let { dataMap[R.id.termTvName] = it }
            itemGroup.findViewById<View>(R.id.ivBook)?.let { dataMap[R.id.ivBook] = it }
            itemGroup.findViewById<View>(R.id.ivBookGroup)?.let { dataMap[R.id.ivBookGroup] = it }
            itemGroup.findViewById<ImageView>(R.id.ivCollect)?.let { dataMap[R.id.ivCollect] = it }
            itemGroup.findViewById<View>(R.id.teacherNames)?.let { dataMap[R.id.teacherNames] = it }
            (dataMap[R.id.tvBookName] as TextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            (dataMap[R.id.teacherNames] as TextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            (dataMap[R.id.ivBookGroup] as View).setRound(ScreenUtil.getScreenWidth() * 0.01f)
        }
    }

    /**
     * Holds the section header. Its background gets rounded top corners built in code and its
     * title gets strokeWidth(0.7f).
     */
    class XDResourcesSubjectTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val topGroup: ConstraintLayout = itemView.findViewById(R.id.topGroup)
        val topBgView: ConstraintLayout = topGroup.findViewById(R.id.bgView)
        val topTvTitleView: TextView = topGroup.findViewById(R.id.tvTitle)
        val topPadding: View = topGroup.findViewById(R.id.topPadding)
        val bookVersionGroup: ConstraintLayout = itemView.findViewById(R.id.bookVersionGroup)
        val tvBookVersionName: TextView = itemView.findViewById(R.id.tvBookVersionName)

        init {
            topTvTitleView.strokeWidth(0.7f)
            // 顶部圆角背景
            val drawable = GradientDrawable()
            drawable.setColor(Color.parseColor("#99FFFFFF"))
            // The first four radii are the x/y pairs for the top-left and top-right corners, so
            // only the top corners are rounded and the bottom edge meets the first book row
            // square.
            drawable.setCornerRadii(
                floatArrayOf(
                    radiusSizeWith32, radiusSizeWith32, radiusSizeWith32, radiusSizeWith32,
                    0f, 0f, 0f, 0f
                )
            )
            topBgView.background = drawable
        }
    }

    private val titleId = arrayListOf(-1,-2,-3,-4)
    private val radiusItem: Float by lazy { ScreenUtil.getScreenWidth() * 0.01f }

}
