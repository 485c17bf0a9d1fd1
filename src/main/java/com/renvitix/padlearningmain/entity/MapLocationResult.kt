/*
 * Carries a class type, an AI lesson id and a lesson number, each defaulting to null.
 */
package com.renvitix.padlearningmain.entity

data class MapLocationResult(
        val classTypeId: Long?=null,
        val locationAiLessonId: Long?=null,
        val locationLessonNum: Int?=null) {

}
