/*
 * Shows a guide of three pictures in a ViewPager2, which the user pages through before taking
 * photos. initData runs from onViewCreated and installs the adapter. It also sizes the dot
 * indicator to the page count. A page-change callback keeps the indicator and the next button's
 * icon in step with the selected page. The next button moves forward one page and closes the
 * dialog on the last page, while the close button closes it at once. Views are looked up again on
 * each use through requireView, so these calls only work while the view exists.
 */
package com.callerex.gsl.gsl_saas.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager2.widget.ViewPager2
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.ms.BaseDialogFragment

/**
 * description: 拍照引导页
 */
class TeachingPlusCameraGuideDialogFragment : BaseDialogFragment() {

    // description: 获取view对象
    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.teaching_plus_widget_camera_guide, container, false)
    }

    /**
     * description: 实例化
     */
    companion object {
        fun newInstance(): TeachingPlusCameraGuideDialogFragment {
            return TeachingPlusCameraGuideDialogFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    /**
     * description: 初始化
     */
    private fun initData() {
        // 数据集（引导页图片）
        val list = listOf(
            R.mipmap.teaching_plus_camera_guide_1,
            R.mipmap.teaching_plus_camera_guide_2,
            R.mipmap.teaching_plus_camera_guide_3
        )
        val adapter = TeachingPlusPagerAdapter(list)
        requireView().findViewById<ViewPager2?>(R.id.teaching_plus_viewpager)?.adapter = adapter
        requireView().findViewById<TeachingPlusDotIndicator?>(R.id.teaching_plus_page_indicator)?.setTotalPage(adapter.itemCount)
        // Sets the icon for page 0 up front, so the button is right before any page change is
        // reported.
        updateNextButtonIcon(0, adapter.itemCount)
        // The indicator counts pages from 1, so each selected position is passed on plus one.
        requireView().findViewById<ViewPager2?>(R.id.teaching_plus_viewpager)?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            /**
             * description: 监听引导页下标变化
             */
            override fun onPageSelected(position: Int) {
                // 更新指示
                requireView().findViewById<TeachingPlusDotIndicator?>(R.id.teaching_plus_page_indicator)?.setCurrentPage(position + 1)
                // 更新“下一页/完成”按钮图标
                updateNextButtonIcon(position, adapter.itemCount)
            }
        })
        // 下一页/完成
        requireView().findViewById<AppCompatImageView?>(R.id.teaching_plus_next_button)?.setOnClickListener {
            // With three pages, pressing on index 2 gives 3, which is not below itemCount, so the
            // dialog is dismissed instead.
            val index = requireView().findViewById<ViewPager2>(R.id.teaching_plus_viewpager).currentItem + 1
            if (index < adapter.itemCount) {
                requireView().findViewById<ViewPager2>(R.id.teaching_plus_viewpager).currentItem = index
            } else {
                dismissAllowingStateLoss()
            }
        }
        // 关闭按钮
        requireView().findViewById<AppCompatImageView?>(R.id.teaching_plus_close_button)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    /**
     * description: 销毁逻辑
     */
    override fun onDestroyView() {
        // Drops the adapter before the view goes away; runCatching swallows the error that
        // requireView throws if no view is present.
        runCatching { requireView().findViewById<ViewPager2>(R.id.teaching_plus_viewpager).adapter = null }
        super.onDestroyView()
    }

    /**
     * description: 根据当前下标显示图标
     */
    private fun updateNextButtonIcon(currentIndex: Int, total: Int) {
        val iconRes = if (currentIndex < total - 1) {
            R.mipmap.teaching_plus_icon_camera_guide_next
        } else {
            R.mipmap.teaching_plus_icon_camera_finish
        }
        requireView().findViewById<AppCompatImageView>(R.id.teaching_plus_next_button).setImageResource(iconRes)
    }
}
