/*
 * Groups nullable grade, book-version and subject lists; each defaults to null rather than empty.
 */
package com.renvitix.padlearningmain.entity

import java.util.ArrayList

data class XDDictionaryDataBean(

    var gradeDictionary: ArrayList<GradeItemData>? = null,
    var bookVersionDictionary: ArrayList<BookItemData>? = null,
    var subjectDictionary: ArrayList<BookItemData>? = null
)
