/*
 * Generic paging holder: one page of items plus page size, number, start offset and total;
 * pageTotal starts at 0, the rest at null.
 */
package com.brararel.net

import java.util.ArrayList

open class BaseListBodyBean<T> {
    var list: ArrayList<T> = arrayListOf()
    var pageSize: Int? = null
        set(value) {
            field = value
        }
    var pageNum: Int? = null
        set(value) {
            field = value
        }
    var startNum: Int? = null
        set(value) {
            field = value
        }
    var pageTotal: Int? = 0
        set(value) {
            field = value
        }
}
