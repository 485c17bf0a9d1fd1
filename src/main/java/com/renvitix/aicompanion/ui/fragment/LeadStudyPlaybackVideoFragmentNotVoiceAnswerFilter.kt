/*
 * Predicate that passes interactive scripts of every type except voice answer, so a caller can
 * drop AI_EVENT_TYPE_VOICE_ANSWER events from a script list.
 */
package com.renvitix.aicompanion.ui.fragment

import com.renvitix.aicompanion.entity.InteractiveScript
import com.renvitix.aicompanion.viewmodule.AiInteractiveViewModel
import kotlin.jvm.internal.Lambda

object LeadStudyPlaybackVideoFragmentNotVoiceAnswerFilter : Lambda<Boolean>(1), Function1<InteractiveScript, Boolean> {
    override fun invoke(it: InteractiveScript): Boolean {
        return it.type != AiInteractiveViewModel.AI_EVENT_TYPE_VOICE_ANSWER
    }
}
