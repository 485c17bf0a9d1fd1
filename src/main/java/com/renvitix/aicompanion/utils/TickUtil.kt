/*
 * Finds and marks InteractiveScript entries by playback time, where an item's position is in
 * seconds and the queried value is in milliseconds (position * 1000). tickData returns an item at
 * most once until resetReadFlag clears its isRead flag.
 */
package com.renvitix.aicompanion.utils

import com.renvitix.aicompanion.entity.InteractiveScript

object TickUtil {
    fun resetReadFlag(array: List<InteractiveScript>?) {
        array?.forEach{
            it.isRead = false
        }
    }

    fun resetInteractFlag(array: List<InteractiveScript>?) {
        array?.forEach {
            // 重置互动是否答题
            it.interactFlag = "0"
        }
    }

    /**
     * Scans from the end, so the latest matching position wins. An item matches when value is in
     * [position, position + rank): position 12.5 gives 12500, so value 13000 matches with rank
     * 1000 but 13500 does not.
     */
    fun tickData(array: List<InteractiveScript>?, value: Long, rank: Long = 1000): InteractiveScript? {
        if (array.isNullOrEmpty() || value < 0) return null
        for (d in array.size - 1 downTo 0) {
            val item = array[d]
            val position = (item.position * 1000).toLong()
            if (value >= position && (value - position) < rank && !item.isRead) {
                item.isRead = true
                return item
            }
        }
        return null
    }

    /**
     * Returns the index of the last item whose millisecond time is strictly below value; 0 is
     * returned both for index 0 and when nothing matches.
     */
    fun tickDataPre(array: List<InteractiveScript>?, value: Long): Int {
        if (array.isNullOrEmpty() || value < 0) return 0
        for (d in array.size - 1 downTo 0) {
            val item = array[d]
            val exTime = item.position * 1000
            if (exTime < value) {
                return d
            }
        }
        return 0
    }
}
