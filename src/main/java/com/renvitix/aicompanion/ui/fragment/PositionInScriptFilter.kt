/*
 * Tests whether an interactive script item falls inside the current part's time range, inclusive
 * at both ends.
 */
package com.renvitix.aicompanion.ui.fragment

import com.renvitix.aicompanion.entity.InteractiveScript

internal class PositionInScriptFilter (
    private val fragment: TeaControlAliVideoFragment,
) : (InteractiveScript) -> Boolean
{

    override fun invoke(bean: InteractiveScript): Boolean = fragment.aiVideosViewModel.run {
        // With no current part the result is false. For a part spanning 10.0 to 20.0, position
        // 20.0 passes.
        curPartDetail?.run {
            (curPartDetail?.beginTime ?: 0.0) <= bean.position &&
                    bean.position <= (curPartDetail?.endTime ?: 0.0)
        } ?: false
    }

}
