/*
 * Holds one nullable integer result, which is 0 when the constructor gets no value.
 */
package com.renvitix.padlearningmain.entity

data class ResultData(
    var result: Int? = 0
)
