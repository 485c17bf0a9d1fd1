/*
 * Holds one token and vid pair, both defaulting to empty strings.
 */
package com.brararel.bean

data class AliVideoTokenData(
    var token: String? = "",
    var vid: String? = ""
)
