/*
 * Predicate that keeps a script only when a current part detail exists and the script's position
 * lies between that part's begin and end times, both ends inclusive.
 */
package com.renvitix.aicompanion.ui.fragment

import com.renvitix.aicompanion.entity.InteractiveScript

/**
 * 过滤出位于当前片段时间范围内的交互脚本
 */
class InteractiveScriptRangeFilter(
    private val fragment: TeaControlVideoFragment
) : (InteractiveScript) -> Boolean {
    /**
     * For example, with beginTime 10.0 and endTime 20.0, a script at position 20.0 passes and one
     * at 20.5 fails.
     */
    override fun invoke(script: InteractiveScript): Boolean =
        fragment.aiVideosViewModel.curPartDetail != null &&
                (fragment.aiVideosViewModel.curPartDetail?.beginTime ?: 0.0) <= script.position &&
                script.position <=
                (fragment.aiVideosViewModel.curPartDetail?.endTime ?: 0.0)
}
