/*
 * Shows a warning dialog whose chained setters only store values in fields, so they must be called
 * before the dialog is shown. getLayoutView inflates the binding, then onViewCreated copies the
 * stored title, body, colours and labels onto the views. It can swap the text body for views
 * supplied by a callback, and it resizes the right button depending on whether a left button
 * exists. Each button press dismisses the dialog, then tells the listener which button was
 * pressed.
 */
package com.brararel.util

import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import com.callerex.gsl.common.utils.hide
import com.callerex.gsl.common.utils.show
import com.brararel.base.BaseDialogFragment
import com.brararel.databinding.WarnCommonDialogBinding
import androidx.constraintlayout.widget.ConstraintProperties

class WarnDialog : BaseDialogFragment() {

    companion object {
        fun create(): WarnDialog {
            return WarnDialog()
        }
    }

    private lateinit var binding: WarnCommonDialogBinding

    private var title: String = ""
    private var content: CharSequence = ""

    /**
     * When set, this callback fills contentContainer after its children are cleared, and the plain
     * text body is hidden.
     */
    private var addedContentCallback: ((container: ViewGroup) -> Unit)? = null

    /**
     * An empty value means a single-button layout: the left button is removed.
     */
    private var leftText: String = ""
    private var rightText: String = "知道了"
    private var rightColor: Int = Color.parseColor("#3C91FF")

    fun setTitle(title: String): WarnDialog {
        this.title = title
        return this
    }

    fun setContent(content: String): WarnDialog {
        this.content = content
        return this
    }

    fun setContent(content: CharSequence): WarnDialog {
        this.content = content
        return this
    }

    fun setAddedContentCallback(callback: (container: ViewGroup) -> Unit): WarnDialog {
        addedContentCallback = callback
        return this
    }

    fun setBtnLeftText(content: String): WarnDialog {
        this.leftText = content
        return this
    }

    fun setBtnRightText(content: String): WarnDialog {
        this.rightText = content
        return this
    }

    fun setBtnRightColor(@ColorInt color: Int): WarnDialog {
        this.rightColor = color
        return this
    }

    /**
     * Passed to the listener so one callback can tell the two buttons apart.
     */
    enum class ButtonType {
        LEFT, RIGHT
    }

    private var btnActionListener: ((btnType: ButtonType) -> Unit)? = null

    fun setBtnActionListener(listener: (btnType: ButtonType) -> Unit): WarnDialog {
        btnActionListener = listener
        return this
    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = WarnCommonDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.contentView.setRound(radiusSizeWith32)
        binding.tvTitle.strokeWidth(1f)
        binding.tvTitle.text = title
        // INVISIBLE rather than GONE keeps the title's space in the layout even when no title is
        // set.
        binding.tvTitle.visibility = if (title.isNotEmpty()) View.VISIBLE else View.INVISIBLE

        binding.tvContent.movementMethod = ScrollingMovementMethod.getInstance()
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        // A zero (transparent) highlight colour means tapped links show no highlight.
        binding.tvContent.highlightColor = 0
        binding.tvContent.text = content

        // Clearing the container first means the callback always starts from an empty container.
        if (addedContentCallback != null) {
            binding.contentContainer.removeAllViews()
            addedContentCallback?.invoke(binding.contentContainer)
            binding.tvContent.hide()
        } else {
            binding.tvContent.show()
        }
        binding.btnRight.setLayoutBackground(rightColor)
        // With only the right button, it takes the 230:72 ratio; with both buttons, it shrinks to
        // 160:72 to leave room for the left one.
        if (leftText.isEmpty()) {
            val param = ConstraintProperties(binding.btnRight)
            param.dimensionRatio("230:72").apply()
            binding.btnLeft.visibility = View.GONE
        } else {
            val param = ConstraintProperties(binding.btnRight)
            param.dimensionRatio("160:72").apply()
            binding.btnLeft.visibility = View.VISIBLE
        }
        binding.btnLeftTv.text = leftText
        binding.btnRightTv.text = rightText

        // Dismissing before notifying means the listener runs once the dismissal is already
        // requested; dismissAllowingStateLoss avoids the exception a normal dismiss throws after
        // state is saved.
        binding.btnLeft.animaClick {
            dismissAllowingStateLoss()
            btnActionListener?.invoke(ButtonType.LEFT)
        }
        binding.btnRight.animaClick {
            dismissAllowingStateLoss()
            btnActionListener?.invoke(ButtonType.RIGHT)
        }
    }
}
