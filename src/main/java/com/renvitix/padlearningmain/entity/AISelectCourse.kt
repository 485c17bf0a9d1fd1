/*
 * Course option record whose only mutable field, isChecked, starts false.
 */
package com.renvitix.padlearningmain.entity

data class AISelectCourse(
    val categoryId:Int?=null,
    val textbookEdition:String?=null,
    val score:Int?=null,
    var isChecked:Boolean?=false
)
