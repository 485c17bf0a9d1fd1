/*
 * Orders GSLog entries by the number stored under their "et" content key, largest first. A missing
 * or non-numeric value counts as 0.
 */
package com.dalnora.util

import com.dalnora.log.GSLog

class SortComparator : Comparator<GSLog> {
    override fun compare(o1: GSLog, o2: GSLog): Int {
        val o1EventTime = o1.content["et"] ?: "0";
        val o2EventTime = o2.content["et"] ?: "0";
        // The arguments are swapped so that larger values sort first. For example, an entry with
        // "et" 200 comes before one with 100, and an entry with "abc" sorts as 0.
        return parseLong(o2EventTime.toString(), 0).compareTo(parseLong(o1EventTime.toString(), 0))
    }

    private fun parseLong(numStr: String, defaultV: Long): Long {
        var result = defaultV
        try {
            result = numStr.toLong()
        } catch (e: Exception) {
            // not a number: keep the default value
        }
        return result
    }
}
