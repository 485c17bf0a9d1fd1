/*
 * Predicate that marks a video whose duration is missing or not positive: null, 0.0 or -1.0 give
 * true, and 12.5 gives false.
 */
package com.renvitix.aicompanion.ui.fragment

import com.brararel.bean.BeforeClassVideoData
import kotlin.jvm.internal.Lambda

object LeadStudyPlaybackVideoFragmentNoDurationFirst : Lambda<Boolean>(1),
    Function1<BeforeClassVideoData, Boolean> {
    // 时长为空或不大于 0 的视频返回 true
    override fun invoke(it: BeforeClassVideoData): Boolean {
        return it.duration == null || (it.duration ?: 0.0) <= 0.0
    }
}
