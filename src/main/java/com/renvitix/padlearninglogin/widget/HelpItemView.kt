/*
 * Inflates a fixed help-item layout into this ConstraintLayout and fills its image and caption
 * from XML attributes, so one tag in a layout gives an icon with text.
 */
package com.renvitix.padlearninglogin.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvitix.padlearninglogin.R
import com.brararel.util.loadLocalImage

class HelpItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    init {
        val rootView = inflate(context, R.layout.padlogin_help_item, this)
        // A missing image attribute yields -1, which is passed to loadLocalImage as is.
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.padlearningloginHelpItemView)
        val helpIv = rootView.findViewById<ImageView>(R.id.helpIv)
        helpIv.loadLocalImage(
            typeArray.getResourceId(R.styleable.padlearningloginHelpItemView_padlearningloginHelpImage, -1),
        )
        val helpTv = rootView.findViewById<TextView>(R.id.helpTv)
        helpTv.text = typeArray.getText(R.styleable.padlearningloginHelpItemView_padlearningloginHelpText)
        // Recycle only after both reads, because the TypedArray must not be used afterwards.
        typeArray.recycle()
    }
}
