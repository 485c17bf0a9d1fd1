/*
 * Shows a dialog that previews course description images. A list of SchemeDescItemBean items
 * arrives through the fragment arguments, each item's images become pages of a ViewPager2, and a
 * row of dots marks the current page. When the list has more than one item, a RadioGroup gets one
 * button per item, and checking a button rebuilds the pager and dots for that item through
 * initView. The page-change callback keeps the dot highlight in step with the visible page.
 */
package com.renvitix.padlearningmain.ui.fragment

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.databinding.FoxmainDialogFragmentImagePreviewBinding
import com.renvitix.padlearningmain.entity.SchemeDescItemBean
import com.soldador.baselib.util.ScreenUtil
import com.brararel.base.BaseDialogFragment
import com.brararel.util.loadNetImage
import com.brararel.util.showToastBySys

class CourseDescPreViewDialogFragment : BaseDialogFragment(){
    private lateinit var binding: FoxmainDialogFragmentImagePreviewBinding
    /**
     * Filled from the arguments in onViewCreated. It stays null when no list was passed, and then
     * nothing is shown and no toast appears.
     */
    private var urlList : ArrayList<SchemeDescItemBean>? = null

    /**
     * Registered on the pager in initView; lights the dot whose index equals the selected page.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback(){
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            selectDot(position)
        }
    }

    /**
     * Side length of each dot in pixels; also used as its top and bottom margin and as the corner
     * radius of both dot drawables.
     */
    private var mDotWidth = ScreenUtil.dp2px(6f) //dot圆点


    /**
     * Background of unselected dots. A corner radius equal to the full side length rounds each
     * square dot into a circle. One instance is shared by every dot.
     */
    private val mDefaultDraw by lazy {
        GradientDrawable().apply {
            cornerRadius = mDotWidth.toFloat()
            setColor(Color.parseColor("#70788C"))
        }

    }

    private val mStepDraw by lazy {
        GradientDrawable().apply {
            cornerRadius = mDotWidth.toFloat()
            setColor(Color.WHITE)

        }
    }

    companion object{
        /**
         * Stores the list as a Serializable under "urlList", the key onViewCreated reads back.
         */
        fun newInstance(urls:ArrayList<SchemeDescItemBean>?):CourseDescPreViewDialogFragment{
            val args=Bundle().apply{
                putSerializable("urlList",urls)
            }
            val fragment= CourseDescPreViewDialogFragment()
            fragment.arguments=args
            return fragment
        }
    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding=FoxmainDialogFragmentImagePreviewBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
                urlList= it.getSerializable("urlList") as ArrayList<SchemeDescItemBean>?
            }

        // An empty list shows a toast and leaves the pager without an adapter.
        if (urlList?.isEmpty() == true){
            "暂无课程体系介绍".showToastBySys()
            return
        }

        urlList?.let {
            // With a single item the tabs are hidden and initListener is skipped, so the group
            // gets no buttons.
            if (it.size==1){
                binding.radioGroup?.visibility=View.GONE

            }else{
                binding.radioGroup?.visibility=View.VISIBLE
                initListener()
            }

            initView(0)
        }
    }

    /**
     * position is an index into urlList. The tab listener passes the checked button id, which
     * buildRadioButton sets to the item index. Dots and adapter are rebuilt from scratch on each
     * call.
     */
    private fun initView(position: Int) {
        binding.dotGroup?.removeAllViews()

        val itemBean=urlList?.get(position)

        itemBean?.images?.forEach{
            View(mContext).apply {
                val layoutParams = FrameLayout.LayoutParams(mDotWidth, mDotWidth)
                layoutParams.topMargin=mDotWidth
                layoutParams.bottomMargin=mDotWidth
                background = mDefaultDraw
                this.layoutParams = layoutParams
                binding.dotGroup.addView(this)

            }
        }

        // For example, one image gives one dot and the row is hidden; three images show three
        // dots.
        binding.dotGroup?.let{
            it.visibility = if (it.childCount < 2) View.GONE else View.VISIBLE
        }

        // The adapter captures itemBean, so it serves only that item's images; switching items
        // installs a new adapter.
        binding.viewPager?.adapter= object : RecyclerView.Adapter<ViewPagerViewHolder>(){

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewPagerViewHolder {
                return ViewPagerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.foxmain_desc_preview_img_item,parent,false))
            }

            override fun getItemCount(): Int {
                return itemBean?.images?.size?:0
            }

            override fun onBindViewHolder(holder: ViewPagerViewHolder, position: Int) {
                holder.imgIv?.loadNetImage(itemBean?.images?.get(position))
            }

        }

        // initView runs again on every tab change, so the callback is removed first to keep a
        // single registration.
        binding.viewPager?.unregisterOnPageChangeCallback(pageChangeCallback)
        binding.viewPager?.registerOnPageChangeCallback(pageChangeCallback)
    }

    private fun initListener() {

        binding.radioGroup?.setOnCheckedChangeListener { group, checkedId ->
            //监听RadioButton的选中变化,选中后字体加粗
            binding.radioGroup?.let {
                for (i in 0 until it.childCount) {
                    val btn = it.getChildAt(i)
                    if (btn is RadioButton)
                         btn.setTypeface(null, if (btn.id == checkedId) Typeface.BOLD else Typeface.NORMAL)
                }
            }

            initView(checkedId)


        }

        // Adds buttons in list order, so button i has id i.
        urlList?.forEachIndexed { index, itemBean ->
            binding.radioGroup?.addView(buildRadioButton(index,itemBean))
        }

    }

    /**
     * Uses position as the view id and typeName as the label. Only index 0 starts checked and
     * bold, matching the first initView(0) call.
     */
    private fun buildRadioButton(position: Int, itemBean: SchemeDescItemBean): View {
        (LayoutInflater.from(mContext).inflate(R.layout.foxmain_item_radio_button_scheme, null) as RadioButton).apply {
            id= position
            text=itemBean.typeName.toString()
            isChecked = position==0
            setTypeface(null, if (position==0) Typeface.BOLD else Typeface.NORMAL)
            return this
        }
    }

    /**
     * 选中某一页的点亮
     */
    private fun selectDot(position: Int) {
        // Dots are matched to pages by child index. An unselected dot gets its height reset only
        // when its params are LinearLayout.LayoutParams; its background is swapped in either case.
        binding.dotGroup?.let {
            for (i in 0 until it.childCount) {
                val child = it.getChildAt(i)
                if (position == i) {
                    child.background = mStepDraw

                } else {
                    val paramsDef = child.layoutParams as? LinearLayout.LayoutParams
                    paramsDef?.let {
                        paramsDef.height = mDotWidth
                        child.layoutParams = paramsDef
                    }
                    child.background = mDefaultDraw
                }
            }
        }
    }

    private var slideAnim: ValueAnimator? = null

    private fun animWithView(view: View) {
        slideAnim?.cancel()
        slideAnim = ValueAnimator.ofInt(mDotWidth, mDotWidth)
        //设置动画时长
        slideAnim?.duration = 300
        slideAnim?.addUpdateListener { animation ->
            // 此处做属性动画效果
            val paramsCur = view.layoutParams as? LinearLayout.LayoutParams
            paramsCur?.let {
                paramsCur.height = (animation.animatedValue as Int)
                view.layoutParams = paramsCur
            }


        }
        slideAnim?.start()
    }


    override fun getDimAmount(): Float {
        return 0.8f
    }

}
