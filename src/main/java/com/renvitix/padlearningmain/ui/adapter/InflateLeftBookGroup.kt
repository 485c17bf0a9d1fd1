/*
 * Inflates the book info layout for the left slot without attaching it, casting its root to
 * ConstraintLayout, so that root type must stay ConstraintLayout.
 */
package com.renvitix.padlearningmain.ui.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import com.renvitix.padlearningmain.R

fun XDResourcesSubjectAdapter.XDResourcesSubjectDataViewHolder.inflateLeftBookGroup():ConstraintLayout{

    val leftBookGroup: ConstraintLayout = layoutInflater.inflate(
            R.layout.foxmain_item_xd_resources_list_book_info,
            leftCenterBookGroup, false
    ) as ConstraintLayout

    return leftBookGroup
}
