/*
 * Mutable book entry whose nullable name, id and checked flag start with non-null defaults.
 */
package com.renvitix.padlearningmain.entity

data class BookItemData(
    var name: String? = "",
    var id: Int? = 0,
    var isChecked: Boolean? = false

)
