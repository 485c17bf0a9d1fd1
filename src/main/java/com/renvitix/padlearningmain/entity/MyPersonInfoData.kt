/*
 * Holds gold, grade id and grade name as var fields, with non-null defaults although null is
 * allowed.
 */
package com.renvitix.padlearningmain.entity

data class MyPersonInfoData(
    var gold: Int?=0,
    var gradeId: Int?=0,
    var gradeName: String?="",

    ) {

}
