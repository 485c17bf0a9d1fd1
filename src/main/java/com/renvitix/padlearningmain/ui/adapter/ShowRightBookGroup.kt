/*
 * Adds rightBookGroup to itemRoot invisible with its stored params, sets up its view list, updates
 * both flags, then calls bindBlock.
 */
package com.renvitix.padlearningmain.ui.adapter

import android.view.View

fun XDResourcesSubjectAdapter.XDResourcesSubjectDataViewHolder.showRightBookGroup(bindBlock:() -> Unit){

    rightBookGroup?.visibility = View.INVISIBLE
    itemRoot.addView(rightBookGroup,rightBookGroupLayoutParams)
    initItemGroup(rightBookGroup!!,rightBookViewList)
    rightBookIsInflater = false
    rightBookIsInflaterOver = true
    bindBlock.invoke()

}
