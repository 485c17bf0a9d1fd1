/*
 * Holds a token and a vid, both defaulting to empty strings.
 */
package com.easefun.gspolyvsdk

data class AliVideoTokenData(
    var token: String? = "",
    var vid: String? = "",
)
