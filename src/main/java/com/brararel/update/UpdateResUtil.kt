package com.brararel.update

/**
 * 比较版本号,version1是否小于version2
 */
fun compareVersion(version1: String, version2: String) =
    version1.split(Regex("\\.")).toTypedArray().run {
        // True only when version1 is lower, e.g. "1.2" vs "1.10"; if all shared segments match,
        // the shorter version is lower.
        val vals2 = version2.split(Regex("\\.")).toTypedArray()
        (0 until kotlin.math.min(size, vals2.size)).forEach { i ->
            val value1 = if ("" == get(i)) 0 else Integer.parseInt(get(i))
            // Empty segments count as 0; non-numeric ones throw NumberFormatException.
            val value2 = if ("" == vals2[i]) 0 else Integer.parseInt(vals2[i])
            if (value1 != value2) return@run value1 < value2
        }

        // The first few digits are the same, the number of digits is long to be large
        size < vals2.size
    }
