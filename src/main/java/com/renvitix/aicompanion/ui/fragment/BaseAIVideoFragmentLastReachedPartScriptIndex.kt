/*
 * Returns the index of the last script entry reached within the current part, or -1 when none has.
 */
package com.renvitix.aicompanion.ui.fragment

import com.renvitix.videohelp.bean.InteractiveScriptBean

/**
 * Same lookup as BaseAIVideoFragmentLastReachedScriptIndex, but against currentPartPosition.
 */
class BaseAIVideoFragmentLastReachedPartScriptIndex(private val dataList: ArrayList<InteractiveScriptBean>, private val fragment: BaseAIVideoFragment) :
    () -> Int {
    override fun invoke(): Int {
        return dataList.indexOfLast {
            // Entries at positions 2, 5 and 9 with part position 6000 give index 1.
            it.position * 1000 <= fragment.getCurrentPartPosition()
        }
    }
}
