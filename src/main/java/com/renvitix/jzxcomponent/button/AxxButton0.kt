/*
 * A ConstraintLayout subclass with no behavior of its own; the one- and two-argument constructors
 * chain to the three-argument one with null attributes and default style 0.
 */
package com.renvitix.jzxcomponent.button

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

class AxxButton0 : ConstraintLayout{
    
    constructor(context: Context) : this(context, null)
    
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )
}
