/*
 * Returns the index of the last script entry whose position times 1000 is at or before the
 * fragment's current position, or -1.
 */
package com.renvitix.aicompanion.ui.fragment

import com.renvitix.videohelp.bean.InteractiveScriptBean

class BaseAIVideoFragmentLastReachedScriptIndex(private val dataList: ArrayList<InteractiveScriptBean>, private val fragment: BaseAIVideoFragment) :
    () -> Int {
    override fun invoke(): Int {
        return dataList.indexOfLast {
            it.position * 1000 <= fragment.getCurrentPosition()
        }
    }
}
