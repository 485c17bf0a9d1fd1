/*
 * Adds the inflated left group to itemRoot while invisible, initializes its views, marks inflation
 * over, then calls bindBlock.
 */
package com.renvitix.padlearningmain.ui.adapter

import android.view.View

fun XDResourcesSubjectAdapter.XDResourcesSubjectDataViewHolder.showLeftBookGroup(bindBlock:() -> Unit){
    leftBookGroup?.visibility = View.INVISIBLE
    itemRoot.addView(leftBookGroup,leftBookGroupLayoutParams)
    initItemGroup(leftBookGroup!!,leftBookViewList)
    leftBookIsInflaterOver = true
    leftBookIsInflater = false
    bindBlock.invoke()
}
