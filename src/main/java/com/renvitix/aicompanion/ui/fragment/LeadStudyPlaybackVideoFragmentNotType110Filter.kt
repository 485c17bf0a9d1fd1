package com.renvitix.aicompanion.ui.fragment

import com.renvitix.aicompanion.entity.InteractiveScript
import kotlin.jvm.internal.Lambda

object LeadStudyPlaybackVideoFragmentNotType110Filter : Lambda<Boolean>(1), Function1<InteractiveScript, Boolean> {
    override fun invoke(it: InteractiveScript): Boolean {
        // Drops only scripts of type 110; every other type passes.
        return it.type != 110
    }
}
