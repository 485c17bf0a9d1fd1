/*
 * Predicate that keeps script items whose type is not the voice-answer event type; items with a
 * null type are kept as well.
 */
package com.renvitix.aicompanion.ui.fragment

import com.renvitix.aicompanion.entity.InteractiveScript
import com.renvitix.aicompanion.viewmodule.AiInteractiveViewModel

internal object ScriptTypeNotVoiceAnswerFilter : (InteractiveScript) -> Boolean
{

    override fun invoke(it: InteractiveScript): Boolean = it.type ?.let { type ->
        type != AiInteractiveViewModel.AI_EVENT_TYPE_VOICE_ANSWER
    } ?: true

}
