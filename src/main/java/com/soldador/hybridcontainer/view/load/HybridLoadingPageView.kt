package com.soldador.hybridcontainer.view.load

import android.content.Context
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.soldador.hybridcontainer.databinding.HybridLoadingLayoutBinding

/**
 * A web container's default loading page (intent extra defaultLoading): titles and texts given by
 * the opener over a progress view, removed by the container when the page has loaded.
 */
class HybridLoadingPageView private constructor(context: Context) : FrameLayout(context) {

    private val binding = HybridLoadingLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // the loading page covers the web page and takes its touches
        isClickable = true
    }

    fun updateLoadStatus(status: Int) {
        binding.hlvLoading.updateLoadStatus(status)
    }

    fun onDestroy() {
        binding.hlvLoading.onDestroy()
    }

    class Builder(private val context: Context) {
        private var listener: HybridLoadingView.OnLoadStatusListener? = null
        private var onSuccessLoadClick: (() -> Unit)? = null
        private var title1: Spanned? = null
        private var title2: Spanned? = null
        private var content1: Spanned? = null
        private var content2: Spanned? = null
        private var button: Spanned? = null
        private var minDuration = 0
        private var maxDuration = 0

        fun setOnLoadStatusListener(listener: HybridLoadingView.OnLoadStatusListener) = apply { this.listener = listener }

        fun setOnSuccessLoadClickListener(listener: () -> Unit) = apply { onSuccessLoadClick = listener }

        fun setTitle1(text: Spanned?) = apply { title1 = text }

        fun setTitle2(text: Spanned?) = apply { title2 = text }

        fun setContent1(text: Spanned?) = apply { content1 = text }

        fun setContent2(text: Spanned?) = apply { content2 = text }

        fun setButton(text: Spanned?) = apply { button = text }

        fun setMinDuration(duration: Int) = apply { minDuration = duration }

        fun setMaxDuration(duration: Int) = apply { maxDuration = duration }

        fun build(): HybridLoadingPageView {
            val view = HybridLoadingPageView(context)
            with(view.binding) {
                setText(tvTitle1, title1)
                setText(tvTitle2, title2)
                setText(tvContent1, content1)
                setText(tvContent2, content2)
                hlvLoading.start(minDuration, maxDuration, button, listener, onSuccessLoadClick)
            }
            return view
        }

        private fun setText(view: TextView, text: Spanned?) {
            view.text = text
            view.visibility = if (text == null) View.GONE else View.VISIBLE
        }
    }
}
