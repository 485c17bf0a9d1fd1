package com.renvitix.aicompanion.ui.fragment

import com.renvitix.aicompanion.entity.InteractiveScript

internal object ScriptTypeNot110Filter : (InteractiveScript) -> Boolean
{

    // A null type passes; only type 110 is filtered out.
    override fun invoke(it: InteractiveScript): Boolean = it.type ?.let { type ->
        type != 110
    } ?: true

}
