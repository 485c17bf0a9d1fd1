/*
 * A header view that inflates its view binding in the constructor and loads an avatar image and a
 * separate border image into it. The setHeader overloads accept either a String or an Int source,
 * and both load into the same rounded image view.
 */
package com.brararel.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ScreenUtils
import com.brararel.base.loadImage2Round
import com.brararel.databinding.PadstudentUserinfoHeaderViewBinding
import com.brararel.util.loadNetImage

class UserHeaderView : ConstraintLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private var _binding: PadstudentUserinfoHeaderViewBinding? = null
    /**
     * The non-null assertion holds because initView sets _binding in the constructor, before any
     * setter can run.
     */
    private val binding get() = _binding!!
    fun setHeader(url: String? = null) {
        // The screen width is passed along with the URL to the rounding loader.
        binding.ivHeader.loadImage2Round(url, ScreenUtils.getScreenWidth())
    }
    fun setHeader(url: Int) {
        binding.ivHeader.loadImage2Round(url, ScreenUtils.getScreenWidth())
    }
    fun setHeaderBorder(url: String? = null) {
        binding.ivHeaderBorder.loadNetImage(url)
    }

    private fun initView() {
        // Inflated without attaching, then added, so the root keeps the layout params generated by
        // this parent.
        _binding = PadstudentUserinfoHeaderViewBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
    }
}
