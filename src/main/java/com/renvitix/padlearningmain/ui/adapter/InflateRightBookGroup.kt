/*
 * Inflates an unattached book info layout for the right slot, taking layout params from
 * rightBookGroup as parent; the caller adds it.
 */
package com.renvitix.padlearningmain.ui.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import com.renvitix.padlearningmain.R

fun XDResourcesSubjectAdapter.XDResourcesSubjectDataViewHolder.inflateRightBookGroup():ConstraintLayout{

    return layoutInflater.inflate(
            R.layout.foxmain_item_xd_resources_list_book_info,
            rightBookGroup, false
    ) as ConstraintLayout

}
