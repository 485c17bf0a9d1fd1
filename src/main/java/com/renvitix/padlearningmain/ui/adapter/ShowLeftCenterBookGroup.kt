/*
 * Attaches the left-center group to itemRoot while invisible and initializes its view list.
 */
package com.renvitix.padlearningmain.ui.adapter

import android.view.View

fun XDResourcesSubjectAdapter.XDResourcesSubjectDataViewHolder.showLeftCenterBookGroup(bindBlock:() -> Unit){

    leftCenterBookGroup?.visibility = View.INVISIBLE
    itemRoot.addView(leftCenterBookGroup,leftCenterBookGroupLayoutParams)
    // leftCenterBookGroup must already be set; flags change before bindBlock so it sees inflation
    // finished.
    initItemGroup(leftCenterBookGroup!!,leftCenterBookViewList)
    leftCenterBookIsInflaterOver = true
    leftCenterBookIsInflater = false
    bindBlock.invoke()

}
