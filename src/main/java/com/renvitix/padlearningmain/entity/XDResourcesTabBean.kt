/*
 * Holds one resources tab entry; every field is nullable and defaults to zero, except name, which
 * defaults to empty.
 */
package com.renvitix.padlearningmain.entity

data class XDResourcesTabBean (
    var courseCount: Int? = 0,
    var id: Int? = 0,
    var name: String?="",
    var needScheme: Int? = 0,
    var orderIndex: Int ? = 0,
    var parentId: Int? = 0,
    var seatNum: Int? = 0,
    var type: Int? = 0
)
