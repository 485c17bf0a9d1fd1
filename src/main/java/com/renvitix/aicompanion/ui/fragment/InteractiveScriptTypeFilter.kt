/*
 * Predicate for collection filtering that drops scripts of the voice-answer type.
 */
package com.renvitix.aicompanion.ui.fragment

import com.renvitix.aicompanion.entity.InteractiveScript
import com.renvitix.aicompanion.viewmodule.AiInteractiveViewModel

/**
 * 过滤掉类型为110的互动
 */
object InteractiveScriptTypeFilter : (InteractiveScript) -> Boolean {
    override fun invoke(it: InteractiveScript): Boolean {
        // Returning true keeps a script, so only an exact type match removes it.
        return it.type != AiInteractiveViewModel.AI_EVENT_TYPE_VOICE_ANSWER
    }
}
