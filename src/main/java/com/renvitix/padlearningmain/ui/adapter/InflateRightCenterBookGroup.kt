/*
 * Inflates the book info layout for the right-center slot without attaching it; a
 * non-ConstraintLayout root would make the cast throw.
 */
package com.renvitix.padlearningmain.ui.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import com.renvitix.padlearningmain.R

fun XDResourcesSubjectAdapter.XDResourcesSubjectDataViewHolder.inflateRightCenterBookGroup(): ConstraintLayout {

    return layoutInflater.inflate(
        R.layout.foxmain_item_xd_resources_list_book_info,
        rightCenterBookGroup, false
    ) as ConstraintLayout

}
