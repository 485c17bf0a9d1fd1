/*
 * Holds one subject entry: its name, id, checked flag, chosen book version id and the list of book
 * version options.
 */
package com.renvitix.padlearningmain.entity

data class SubjectItemData(
    /**科目**/
    var name: String? = "",
    /**科目id**/
    var id: Int? = 0,

    /**是否选中**/
    var isChecked: Boolean? = false,
    /**版本id**/
    var selectBookVersionId: Int? = 0,
    /**字典**/
    var bookVersionDictionary: ArrayList<BookItemData>? = null,

    /**综合课-学段id **/
    var score: Int? = 0

)
