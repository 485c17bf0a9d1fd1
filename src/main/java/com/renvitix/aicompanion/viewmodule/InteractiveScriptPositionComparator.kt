/*
 * Orders InteractiveScript items by ascending position using compareValues on their position
 * values.
 */
package com.renvitix.aicompanion.viewmodule

import com.renvitix.aicompanion.entity.InteractiveScript

class InteractiveScriptPositionComparator: Comparator<InteractiveScript> {
    override fun compare(o1: InteractiveScript, o2: InteractiveScript): Int {
        return compareValues(o1.position, o2.position)
    }
}
