/*
 * Predicate that passes interactive scripts whose position lies inside the current part's time
 * range, with both bounds inclusive. When there is no current part, nothing passes.
 */
package com.renvitix.aicompanion.ui.fragment

import com.renvitix.aicompanion.entity.InteractiveScript
import kotlin.jvm.internal.Lambda

class LeadStudyPlaybackVideoFragmentPositionInPartFilter(private val fragment: LeadStudyPlaybackVideoFragment) :
    Lambda<Boolean>(1),
    Function1<InteractiveScript, Boolean> {
    override fun invoke(bean: InteractiveScript): Boolean {
        return if (fragment.aiVideosViewModel.curPartDetail != null) {
            // A missing beginTime or endTime becomes 0.0. For example, begin 10.0 with no end
            // leaves an empty range, so no script passes.
            val minTime = fragment.aiVideosViewModel.curPartDetail?.beginTime ?: 0.0
            val maxTime = fragment.aiVideosViewModel.curPartDetail?.endTime ?: 0.0
            bean.position >= minTime && bean.position <= maxTime
        } else {
            false
        }
    }
}
