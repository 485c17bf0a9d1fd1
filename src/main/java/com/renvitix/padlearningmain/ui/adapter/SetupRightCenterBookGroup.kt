/*
 * Attaches the right-center group to the row root, initialises its views, marks inflation
 * finished, then runs the bind callback.
 */
package com.renvitix.padlearningmain.ui.adapter

import android.view.View

internal suspend fun XDResourcesSubjectAdapter.XDResourcesSubjectDataViewHolder.setupRightCenterBookGroup(bindBlock: () -> Unit) {
    rightCenterBookGroup?.visibility = View.INVISIBLE
    itemRoot.addView(rightCenterBookGroup, rightCenterBookGroupLayoutParams)
    initItemGroup(rightCenterBookGroup!!, rightCenterBookViewList)
    rightCenterBookIsInflater = false
    rightCenterBookIsInflaterOver = true
    // Runs after the flags change, so bindBlock sees the group as fully inflated.
    bindBlock()
}
