/*
 * Builds and shows a configurable warning dialog. A caller gets an instance from create, chains
 * the setters to fill plain fields, and then shows it. onViewCreated copies those fields into the
 * inflated warn_common_dialog layout and wires both buttons. The setters must run before the view
 * is created, because the fields are read only there. An optional Rect, kept in the fragment
 * arguments, lets onStart resize the root view to the rect and move it to the rect's position.
 * Either button dismisses the dialog and then reports which side was tapped.
 */
package com.callerex.gsl.gsl_saas.view

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintProperties
import com.callerex.gsl.common.utils.hide
import com.callerex.gsl.common.utils.show
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.ms.BaseDialogFragment
import com.callerex.gsl.gsl_saas.utils.radiusSizeWith32
import com.callerex.gsl.gsl_saas.utils.setRound
import com.callerex.gsl.gsl_saas.utils.strokeWidth

class WarnDialog : BaseDialogFragment() {

  /**
   * Tells the listener which of the two footer buttons was tapped.
   */
  enum class ButtonType {
    LEFT,
    RIGHT
  }

  companion object {

    /**
     * A null rect gives a dialog shown at its default size and position.
     */
    fun create(targetRect: Rect? = null): WarnDialog {
      val dialog = WarnDialog()
      dialog.setTargetRect(targetRect)
      return dialog
    }

    private const val ARG_TARGET_RECT = "target_rect"
  }

  private var title = ""
  private var content: CharSequence = ""
  /**
   * When set, this replaces the text body: it receives the contentContainer frame after the frame
   * has been cleared, and it may add any views.
   */
  private var addedContentCallback: ((parent: ViewGroup) -> Unit)? = null
  /**
   * An empty left label hides the left button and widens the right one.
   */
  private var leftText: String = ""
  private var rightText: String = "知道了"
  /**
   * Only toggles the divider view btnAnchor; it does not change the buttons' visibility.
   */
  private var isShowBtn: Boolean = true
  private var btnActionListener: ((btnType: ButtonType) -> Unit)? = null

  private fun setTargetRect(targetRect: Rect?) {
    targetRect ?: return
    // Reuses an existing arguments bundle so its other entries are kept, then assigns it back.
    val args = arguments ?: Bundle()
    args.putParcelable(ARG_TARGET_RECT, targetRect)
    arguments = args
  }
  private fun getTargetRect(): Rect? {
    return arguments?.getParcelable(ARG_TARGET_RECT)
  }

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

  fun setAddedContentCallback(callback: (parent: ViewGroup) -> Unit): WarnDialog {
    this.addedContentCallback = callback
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

  fun setShowBtn(isShow: Boolean): WarnDialog {
    this.isShowBtn = isShow
    return this
  }

  fun setBtnActionListener(listener: (btnType: ButtonType) -> Unit): WarnDialog {
    this.btnActionListener = listener
    return this
  }

  override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
    return inflater.inflate(R.layout.warn_common_dialog, container, false)
  }

  override fun onStart() {
    super.onStart()
    // Without a stored rect nothing is changed. Otherwise the root takes the rect's size and is
    // offset by its left and top; for example, Rect(100, 200, 500, 600) gives a 400 by 400 root
    // translated by 100, 200.
    val targetRect = getTargetRect() ?: return
    // Posting defers the change to the view's message queue, after onStart has returned. If the
    // root has no layout params at that point, the block does nothing.
    rootView?.post {
      val params = rootView?.layoutParams ?: return@post
      params.width = targetRect.width()
      params.height = targetRect.height()
      rootView?.layoutParams = params
      rootView?.translationX = targetRect.left.toFloat()
      rootView?.translationY = targetRect.top.toFloat()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    requireView().findViewById<ConstraintLayout>(R.id.contentView)?.setRound(radiusSizeWith32)

    requireView().findViewById<TextView>(R.id.tvTitle)?.apply {
      strokeWidth(1f)
      this.text = title
      // INVISIBLE rather than GONE keeps the title's space in the layout when the title is empty.
      this.visibility = if (title.isEmpty()) View.INVISIBLE else View.VISIBLE
    }
    requireView().findViewById<TextView>(R.id.tvContent)?.apply {
      this.movementMethod = ScrollingMovementMethod.getInstance()
      this.movementMethod = LinkMovementMethod.getInstance()
      this.highlightColor = Color.TRANSPARENT
      this.text = content
    }
    // Custom content and the text body exclude each other: with a callback the text view is
    // hidden, otherwise it is shown.
    if (null != addedContentCallback) {
      requireView().findViewById<FrameLayout>(R.id.contentContainer).removeAllViews()
      addedContentCallback?.invoke(requireView().findViewById<FrameLayout>(R.id.contentContainer))
      requireView().findViewById<TextView>(R.id.tvContent).hide()
    } else {
      requireView().findViewById<TextView>(R.id.tvContent).show()
    }
    val btnLeft = requireView().findViewById<FrameLayout>(R.id.btnLeft)
    // The right button's width-to-height ratio depends on the left button: 230:72 when the right
    // button stands alone, 160:72 when both share the row.
    if (leftText.isEmpty()) {
      val cs = ConstraintProperties(requireView().findViewById<FrameLayout>(R.id.btnRight))
      cs.dimensionRatio("230:72")
        .apply()
      btnLeft.visibility = View.GONE
    } else {
      val cs = ConstraintProperties(requireView().findViewById<FrameLayout>(R.id.btnRight))
      cs.dimensionRatio("160:72")
        .apply()
      btnLeft.visibility = View.VISIBLE
    }
    requireView().findViewById<TextView>(R.id.btnLeftTv).text = leftText
    requireView().findViewById<TextView>(R.id.btnRightTv).text = rightText

    // 底部按钮分割线
    requireView().findViewById<View>(R.id.btnAnchor)?.apply {
      visibility = if (!isShowBtn) View.GONE else View.VISIBLE
    }

    // 底部按钮
    requireView().findViewById<FrameLayout>(R.id.btnLeft).setOnClickListener {
      // Dismissal is requested before the listener runs, so the listener is called while the
      // dialog is already closing. State loss is allowed so that a tap after onSaveInstanceState
      // does not throw.
      dismissAllowingStateLoss()
      btnActionListener?.invoke(ButtonType.LEFT)
    }
    requireView().findViewById<FrameLayout>(R.id.btnRight).setOnClickListener {
      dismissAllowingStateLoss()
      btnActionListener?.invoke(ButtonType.RIGHT)
    }
  }

}
