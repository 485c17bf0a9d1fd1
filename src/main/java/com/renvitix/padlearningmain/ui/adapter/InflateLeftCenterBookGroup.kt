/*
 * Inflates the book info layout for the left-center slot, using leftCenterBookGroup only as the
 * parent for layout params and not attaching it.
 */
package com.renvitix.padlearningmain.ui.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import com.renvitix.padlearningmain.R

fun XDResourcesSubjectAdapter.XDResourcesSubjectDataViewHolder.inflateLeftCenterBookGroup(): ConstraintLayout {

    return layoutInflater.inflate(
            R.layout.foxmain_item_xd_resources_list_book_info,
            leftCenterBookGroup, false
    ) as ConstraintLayout

}
