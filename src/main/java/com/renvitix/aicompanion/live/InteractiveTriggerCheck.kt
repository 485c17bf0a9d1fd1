/*
 * Predicate run on an interactive script that records the script as the fragment's current
 * interaction, logs the skip decision, and stores and returns whether to start interacting. It
 * returns true only when the script is not flagged skip and its position, floored by floor1Dot, is
 * not in needSkipInteractives.
 */
package com.renvitix.aicompanion.live

import com.renvitix.aicompanion.entity.InteractiveScript
import com.renvitix.axxkibana.init.ReportLog
import com.brararel.util.floor1Dot

class InteractiveTriggerCheck(private val fragment: FakeLiveVideoFragment) : (InteractiveScript)->Boolean{
    override fun invoke(it: InteractiveScript): Boolean {
        // This is set before the check, so a skipped script still becomes the current interaction.
        fragment.currentInteractBean = it
        val positionFloor = floor1Dot(it.position)
        ReportLog.timeLine(
            fragment.TAG,
            "命中互动触发检查逻辑",
            "互动position:$positionFloor|跳过互动列表：${fragment.needSkipInteractives}|是否跳过：${
                fragment.needSkipInteractives.contains(positionFloor)
            }|是否skip：${it.skip}"
        )
        // The result is kept on the fragment and returned; StopInteractingOnMain later resets this
        // same flag.
        fragment.startInteracting = !it.skip && !fragment.needSkipInteractives.contains(positionFloor)
        return fragment.startInteracting
    }
}
