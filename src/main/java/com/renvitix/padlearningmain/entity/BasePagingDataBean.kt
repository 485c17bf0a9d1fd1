/*
 * Mutable generic page of items; the page counters default to null except pageTotal, which starts
 * at 0.
 */
package com.renvitix.padlearningmain.entity

open class BasePagingDataBean<T> {
    var pageNum: Int? = null
    var pageSize: Int? = null
    var startNum: Int? = null
    var pageTotal: Int? = 0
    var list: List<T> = mutableListOf()

}
