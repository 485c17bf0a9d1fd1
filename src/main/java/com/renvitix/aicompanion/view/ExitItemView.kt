/*
 * Compound exit-dialog item that inflates its layout into itself and fills an image and a label
 * from the aicompanionPolyvExitImage and aicompanionPolyvExitText attributes. updateImage can
 * later replace the image background.
 */
package com.renvitix.aicompanion.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvitix.aicompanion.R

class ExitItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    ConstraintLayout(
        context,
        attrs
    ) {
    private var exitDialogImage: ImageView? = null

    private var exitDialogTv: TextView? = null

    init {
        // Passing this as the root attaches the layout to this view, so the returned view is this
        // and findViewById finds the inflated children.
        val view = ConstraintLayout.inflate(context, R.layout.aicompanion_exit_item_view, this)
        val array = context.obtainStyledAttributes(attrs, R.styleable.aicompanionPolyvExitItemView)
        exitDialogImage = view.findViewById(R.id.exitDialogImage)
        // 0 is the fallback when the image attribute is not set.
        exitDialogImage?.setBackgroundResource(array.getResourceId(R.styleable.aicompanionPolyvExitItemView_aicompanionPolyvExitImage, 0))
        exitDialogTv = view.findViewById(R.id.exitDialogTv)
        // getText returns null when the attribute is absent, which leaves the label empty.
        exitDialogTv?.text = array.getText(R.styleable.aicompanionPolyvExitItemView_aicompanionPolyvExitText)
        // Recycled only after every attribute has been read, since a recycled TypedArray must not
        // be used again.
        array.recycle()
    }

    /**
     * Sets the background, matching init, not the image source.
     */
    fun updateImage(imageResource: Int) {
        exitDialogImage?.setBackgroundResource(imageResource)
    }
}
