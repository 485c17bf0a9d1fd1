/*
 * Shows a PDF bundled in the app's assets in a bottom-sheet dialog that fills the screen height.
 * onStart stretches the sheet container, sets its peek height to the screen height and, after
 * layout, makes it non-hideable, so the collapsed state already shows the full sheet.
 * onViewCreated loads the PDF, keeps a page counter updated while scrolling, and 300 ms after
 * loading fits the page to width and calls the listener given to withListener. onDestroy removes
 * any pending delayed step. Tapping the root layout dismisses the dialog.
 */
package com.renvitix.padlearninglogin.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.renvitix.padlearninglogin.R
import com.renvitix.padlearninglogin.databinding.PadlearingloginPdfDocDialogBinding
import com.soldador.baselib.util.ScreenUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvadex.utils.upload.click
import com.brararel.util.setRound

class PdfDocDialogFragment : BottomSheetDialogFragment() {

    /**
     * Built on first use; onDestroy clears its whole queue so the delayed fit-and-notify step does
     * not run after the fragment is destroyed.
     */
    private val mHandler by lazy {
        Handler()
    }

    /**
     * May stay null, in which case the post-load step only fits the page.
     */
    private var mCompleteListener: CompleteListener? = null

    private lateinit var binding: PadlearingloginPdfDocDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.foxmainBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PadlearingloginPdfDocDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)

        // This is the Material sheet container that wraps the inflated view; its behavior gets a
        // second change in the posted block below, which runs once the view has been laid out.
        dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.let { bottomSheet ->
                setupFullHeight(bottomSheet)
                val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)

                // 设置 BottomSheet 的初始状态为折叠状态
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED

                // 设置 BottomSheet 占据全屏高度
                bottomSheetBehavior.peekHeight = ScreenUtil.getScreenHeight()
            }

        // 禁用BottomSheet的隐藏功能
        view?.post {
            (view?.parent as? View)?.let { parentView ->
                (parentView.layoutParams as? CoordinatorLayout.LayoutParams)?.let { layoutParams ->
                    (layoutParams.behavior as? BottomSheetBehavior<*>)?.isHideable = false
                }
            }
        }

        // 背景透明度
        dialog?.window?.setDimAmount(0.6f)
    }

    // 设置bottomSheet高度全屏
    private fun setupFullHeight(bottomSheet: View) {
        // Assigning the params back makes the view relayout with the new height.
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

    fun withListener(listener: CompleteListener) {
        mCompleteListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 设置圆角
        binding.pdfDoceCL.setRound(18F)

        binding.pdfDocView?.let {
            it.maxZoom = 5.0F
            // The counter text changes only on scroll, so before the first scroll it shows
            // whatever the layout holds; currentPage is zero-based, so index 2 of 10 pages reads
            // "3/ 10".
            it.fromAsset("help_foxy.pdf")
                .enableSwipe(true) // 是否允许翻页
                .swipeHorizontal(false) // 方向垂直
                .enableDoubletap(true)
                .defaultPage(0)
                .enableAnnotationRendering(false) // 画标记，表单
                .password(null) // 密码加密
                .scrollHandle(null) // 滚动条设置
                .enableAntialiasing(true) // 在Android上提高渲染文本的质量
                .onPageScroll { page, pageOffset ->
                    binding.tvIndex.text =
                        "${binding.pdfDocView.currentPage.plus(1)}/ ${binding.pdfDocView.pageCount}"
                }
                .onLoad { _ ->
                    // 等待pdf加载完成
                    mHandler.postDelayed({
                        // Runs 300 ms after load finishes, once the view has settled.
                        it.fitToWidth()
                        // Called once per load, after the fit.
                        mCompleteListener?.onComlete()
                    }, 300)
                }
                .load()
        }

        binding.rootViewConstraintLayout.click {
            dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
    }

    fun showDialog(activity: AppCompatActivity) {
        // Uses a fixed tag, so a second call while one is showing adds another instance.
        show(activity.supportFragmentManager, "PdfDocDialogFragment")
    }

    interface CompleteListener {
        fun onComlete()
    }


}
