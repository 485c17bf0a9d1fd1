/*
 * Pairs a nullable integer, defaulting to zero, with an optional JurisdictionMap.
 */
package com.brararel.bean

data class EquityDataResult(
    var jurisdiction: Int? = 0,
    var jurisdictions: JurisdictionMap? = null
)
