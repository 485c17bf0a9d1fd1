/*
 * Full-screen dialog that pages through a list of image URLs with a ViewPager and shows a
 * "current/total" counter. newInstance packs the start index and the list into arguments. init
 * reads them back after the view exists, fills the pager adapter and selects the start page. A
 * page-change listener keeps the counter in step. The adapter's dismiss callback closes the
 * dialog.
 */
package com.soldador.hybridcontainer.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.soldador.hybridcontainer.R
import com.soldador.hybridcontainer.album.AXXPhotoPreviewPagerAdapter
import com.soldador.hybridcontainer.databinding.HybridPhotoPreviewLayoutBinding
import com.brararel.base.BaseDialogFragment

/**
 *
 * 相册图片预览
 */
class AXXPicturePreviewDialog : BaseDialogFragment() {

    companion object {

        /**
         * dataList 图片数据源
         * currentIndex 当前图片位置
         */
        fun newInstance(currentIndex: Int?, imgList: ArrayList<String>) = AXXPicturePreviewDialog().also {
            val bundle = Bundle()
            // A null index is stored as 0, so the first image is shown.
            bundle.putInt(CURRENT_INDEX, currentIndex ?: 0)
            bundle.putStringArrayList(DATA_LIST, imgList)
            it.arguments = bundle
        }

        /**
         * These keys tie newInstance to init. They must match on both sides.
         */
        const val CURRENT_INDEX = "currentIndex"
        const val DATA_LIST = "dataList"
    }

    private lateinit var binding: HybridPhotoPreviewLayoutBinding
    private var currentIndex = 0
    private var imageList: ArrayList<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.foxmainBottomSheetDialog)
    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = HybridPhotoPreviewLayoutBinding.inflate(inflater, container, false)
        return binding.rootview
    }

    override fun onStart() {
        super.onStart()
        // The window only exists once the dialog has started, so the full-screen size is applied
        // here and not in onCreate.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {

        // When there are no arguments, the index stays 0 and imageList stays null.
        arguments?.apply {
            currentIndex = getInt(CURRENT_INDEX, 0)
            imageList = getStringArrayList(DATA_LIST)
        }

        val adapter = AXXPhotoPreviewPagerAdapter(requireContext())
        binding.vp.adapter = adapter
        adapter.apply {
            // A null list becomes an empty one, so the pager shows no pages and no counter.
            setData(imageList ?: arrayListOf())
            setOnDissMissListener {
                dismiss()
            }
        }

        // This is set after the data is loaded, so the pager can jump straight to the requested
        // page.
        binding.vp.currentItem = currentIndex
        binding.vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                updateTextIndex(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // The listener does not fire for the starting page, so the counter is set once by hand.
        updateTextIndex(currentIndex)
    }

    private fun updateTextIndex(position: Int) {
        // With no images, the counter text is left as the layout set it.
        if (imageList.isNullOrEmpty()) return
        // Position is zero-based. For example, position 2 in a list of 5 shows "3/5".
        binding.tvNum.text = "${position + 1}/${imageList?.size ?: 0}"
    }


}
